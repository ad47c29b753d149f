/*
 * Robolectric tests for the yyw module's entry pages and service: the splash page and its
 * callback, the transparent route page, the notification, widget and shortcut click pages, the
 * overlay permission page, and the heartbeat service. Most tests start or build a page, expect it
 * to finish during setup, and read the next started intent through Hosts.nextStarted to see where
 * it went. Static state such as LaunchSource, WallpaperStateManager, WidgetStats and
 * AdDelayManager is read straight afterwards. Tests that need a config write JSON to Hosts.cache
 * under the manager's cacheKey before the page starts.
 */
package com.syvetor.yyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.syvetor.Hosts;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.UserSession;
import com.syvetor.step.main.MainActivity;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;
import com.syvetor.yyw.activity.YYWTransparentActivity;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.deskcomponent.BaseAppWidgetProvider;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;
import com.syvetor.yyw.deskcomponent.WidgetPolytechnicActivity;
import com.syvetor.yyw.launch.LaunchSource;
import com.syvetor.yyw.launch.WallpaperStateManager;
import com.syvetor.yyw.notification.NotificationHelper;
import com.syvetor.yyw.notification.YYWNotificationPolytechnicActivity;
import com.syvetor.yyw.notification.YYWNotificationRemoteViews1;
import com.syvetor.yyw.permission.CanDrawOverlaysPermissionActivity;
import com.syvetor.yyw.service.HBService;
import com.syvetor.yyw.shortcut.ShortcutPolytechnicActivity;
import com.syvetor.yyw.shortcut.UninstallActivity;
import com.syvetor.yyw.statistics.StatReporter;
import com.syvetor.yyw.stats.WidgetStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YywJobsTest {

    /**
     * nextStarted gives null when nothing was started, as other tests assert. In that case this
     * helper fails with a NullPointerException rather than an assertion message.
     */
    private static void assertLaunched(Class<?> page) {
        Intent next = Hosts.nextStarted();
        assertEquals(page.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashPageFinishesOnResumeAndRunsItsCallbackOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // start keeps the callback until the page it launched is set up. That page must finish
        // during setup and run the callback exactly once.
        ShowSplashScreenActivity.start(host, () -> calls.add("closed"));
        Activity splash = Robolectric.buildActivity(ShowSplashScreenActivity.class, Hosts.nextStarted()).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(List.of("closed"), calls);
    }

    @Test
    public void secondSplashStartRunsThePendingCallbackFirst() {
        List<String> calls = new ArrayList<>();
        // A null host is accepted. A second start while a callback is pending runs the pending one
        // at once, and the second callback waits until a splash page is set up.
        ShowSplashScreenActivity.start(null, () -> calls.add("first"));
        ShowSplashScreenActivity.start(null, () -> calls.add("second"));
        assertEquals(List.of("first"), calls);
        Robolectric.buildActivity(ShowSplashScreenActivity.class, Hosts.nextStarted()).setup();
        assertEquals(List.of("first", "second"), calls);
    }

    @Test
    public void transparentRoutePageTakesItsTypeAndFinishes() {
        // what ARouter's scan of the app's dex loads on a device: its own autowiring service
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        Intent intent = new Intent(Hosts.app(), YYWTransparentActivity.class).putExtra("", "wallpaper");
        YYWTransparentActivity page = Robolectric.buildActivity(YYWTransparentActivity.class, intent).setup().get();
        // routeType is filled from the intent's extra during setup, and then the page finishes.
        assertEquals("wallpaper", page.routeType);
        assertTrue(page.isFinishing());
        // the expected type is hidden and reads as "", which no non-empty type equals
        assertNull(Hosts.nextStarted());
    }

    @Test
    public void notificationButtonsOpenTheClickPageThatLaunchesTheAppOnColdStart() {
        YYWNotificationRemoteViews1 views = new YYWNotificationRemoteViews1(Hosts.app());
        String[] refreshed = {null};
        views.refreshPadding(value -> refreshed[0] = value);
        assertEquals("", refreshed[0]);
        // the buttons' actions are hidden: they read as "", so their request code is "".hashCode()
        Intent click = new Intent("").setClass(Hosts.app(), YYWNotificationPolytechnicActivity.class);
        // FLAG_NO_CREATE makes getActivity return only an existing PendingIntent, never a new one.
        // A non-null result therefore shows the remote views already registered a matching click
        // intent.
        PendingIntent button = PendingIntent.getActivity(Hosts.app(), 0, click, PendingIntent.FLAG_NO_CREATE);
        assertNotNull(button);

        // The page is built from the PendingIntent's saved intent, so it sees what a button tap
        // would deliver. It must finish, set LaunchSource.source, and launch MainActivity.
        Activity page = Robolectric.buildActivity(YYWNotificationPolytechnicActivity.class, shadowOf(button).getSavedIntent()).setup().get();
        assertTrue(page.isFinishing());
        assertEquals("", LaunchSource.source);
        assertLaunched(MainActivity.class);
    }

    @Test
    public void widgetClickOpensTheClickPageWhichMarksTheWidgetLaunch() {
        // Both static flags are cleared first, so the true values read later can only come from
        // the click page.
        WallpaperStateManager.setActive(false);
        WidgetStats.setWidgetLaunched(false);
        AppWidgetManager manager = AppWidgetManager.getInstance(Hosts.app());
        int widget = shadowOf(manager).createWidget(RechargeAppWidgetProvider4x1.class, R.layout.hh_yyw_widget_4x1);
        // Clicking the widget's view must start an intent carrying ACTION_OPEN_APP, and the click
        // page is then built from that same intent.
        shadowOf(manager).getViewFor(widget).performClick();
        Intent click = Hosts.nextStarted();
        assertEquals(BaseAppWidgetProvider.ACTION_OPEN_APP, click.getAction());

        Activity page = Robolectric.buildActivity(WidgetPolytechnicActivity.class, click).setup().get();
        assertTrue(page.isFinishing());
        assertTrue(WallpaperStateManager.active);
        assertTrue(WidgetStats.widgetLaunched);
    }

    @Test
    public void widgetHiddenActionLoadsTheConfigAndLaunchesTheAppOnColdStart() {
        // A JSON object with no fields is cached for ConfigManager to load before the page starts.
        Hosts.cache(ConfigManager.cacheKey, "{}");
        assertTrue(Hosts.start(WidgetPolytechnicActivity.class, "").isFinishing());
        assertLaunched(MainActivity.class);
    }

    @Test
    public void shortcutClickRunsTheTaskForTheUserThenOpensTheUninstallPage() throws Exception {
        // the shortcut actions are hidden and read as "", so "" is the first of them
        Activity page = Hosts.start(ShortcutPolytechnicActivity.class, "");
        // The shortcut page finishes later, not during setup, so the test waits on isFinishing
        // before reading what it started.
        Hosts.waitFor(page::isFinishing);
        Intent next = Hosts.nextStarted();
        assertEquals(UninstallActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra(UninstallActivity.UNINSTALL_ENTER_TYPE));
        // ShortcutTaskManager keeps a long under a key made from the current user id and a colon.
        // Any value above 0 shows the task was recorded for this user.
        String task = UserSession.getInstance().getUserId() + ":";
        assertTrue(MmkvHelper.getInstance().getMmkv("ShortcutTaskManager").decodeLong(task, 0L) > 0);
    }

    @Test
    public void unknownShortcutActionJustFinishes() throws Exception {
        // An action that no shortcut matches makes the page finish without starting anything.
        Activity page = Hosts.start(ShortcutPolytechnicActivity.class, "unknown");
        Hosts.waitFor(page::isFinishing);
        assertNull(Hosts.nextStarted());
    }

    @Test
    public void overlayPermissionOpensItsSettingsAndAnswersOnReturn() throws Exception {
        Hosts.Recorder recorder = new Hosts.Recorder();
        CanDrawOverlaysPermissionActivity.checkPermission(recorder);
        // The page checkPermission started is built here. It must set LaunchSource.launching and
        // start the overlay settings screen for result.
        Activity page = Hosts.startNext().get();
        assertTrue(LaunchSource.launching);
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        // The grant is switched on only after settings opened, so the page must read
        // canDrawOverlays again when the result arrives.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
        assertEquals(List.of("onGranted"), recorder.calls);
    }

    @Test
    public void overlayPermissionOpensOneSettingsPageAcrossRecreationAndOutlivesItsCallback() throws Exception {
        CanDrawOverlaysPermissionActivity.checkPermission(new Hosts.Recorder());
        // checkPermission must run first so that there is a started page for the shared Hosts
        // check to rebuild.
        Hosts.assertOpensOnceAndOutlivesItsCallback(CanDrawOverlaysPermissionActivity.class);
    }

    @Test
    public void heartbeatServiceStartsOnlyWhileItsNotificationIsNotShowing() {
        HBService.startServiceIfStopped();
        Intent start = shadowOf(Hosts.app()).getNextStartedService();
        assertEquals(HBService.class.getName(), start.getComponent().getClassName());

        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1. The service must go
        // foreground with NotificationHelper's notification id and set StatReporter.state to 1.
        HBService service = Robolectric.buildService(HBService.class, start).create().startCommand(0, 1).get();
        assertEquals(NotificationHelper.getInstance().getNotificationId(), shadowOf(service).getLastForegroundNotificationId());
        assertEquals(1, StatReporter.state);
        // Once the service is running with its notification, a second call starts nothing.
        HBService.startServiceIfStopped();
        assertNull(shadowOf(Hosts.app()).getNextStartedService());
    }
}
