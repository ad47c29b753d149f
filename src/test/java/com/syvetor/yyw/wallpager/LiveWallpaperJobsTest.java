/*
 * Robolectric tests for Live1WallpaperService's engine and the live wallpaper permission page.
 * Engines come from a set-up service, are attached through Hosts, and are created with their own
 * surface holder. Tests then read private fields such as surfaceView by reflection, render a
 * frame, or drive offsets, visibility and surface callbacks. A/B and config JSON is written to
 * Hosts.cache before the engine or page is made, so it is in place when they read it. The page
 * tests build the page from the next started intent and call Hosts.idle in steps between
 * assertions.
 */
package com.syvetor.yyw.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import com.alibaba.android.arouter.exception.HandlerException;
import com.syvetor.Hosts;
import com.syvetor.step.main.MainActivity;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.manger.AdDelayManager;
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;
import com.syvetor.yyw.placeholder.nested.NestedPlaceholderMarker;
import com.syvetor.yyw.tracker.VisibilityTracker;
import com.syvetor.yyw.tracker.WallpaperStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperJobsTest {

    /**
     * EventBus subscriber that counts NestedPlaceholderMarker events. It must be registered before
     * the engine posts one.
     */
    public static class Rejects {
        int count;

        @Subscribe
        public void on(NestedPlaceholderMarker event) {
            count++;
        }
    }

    /**
     * preview is passed on to Hosts.attach, and onCreate gets the engine's own surface holder.
     */
    private static WallpaperService.Engine engine(boolean preview) throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(Live1WallpaperService.class).onCreateEngine();
        Hosts.attach(engine, preview);
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    @Test
    public void liveWallpaperDrawsWithSurfaceView1AndTracksItsVisibility() throws Exception {
        WallpaperService.Engine engine = engine(false);
        // surfaceView and renderThread are private fields read by reflection, so renaming them
        // breaks these tests. Without an A/B flag, surfaceView holds a SurfaceView1.
        assertEquals(SurfaceView1.class, ReflectionHelpers.getField(engine, "surfaceView").getClass());
        assertTrue(Hosts.drewBackgroundAnimationAndOverlay(Hosts.render(engine)));
        // Creating and rendering a non-preview engine must leave the static WallpaperStatus.inUse
        // and VisibilityTracker.visible set.
        assertTrue(WallpaperStatus.inUse);
        assertTrue(VisibilityTracker.visible);
    }

    @Test
    public void aSecondEngineLeavesTheRunningOneAndItsScreenWatcherAlone() throws Exception {
        Live1WallpaperService service = Robolectric.setupService(Live1WallpaperService.class);
        WallpaperService.Engine home = service.onCreateEngine();
        Hosts.attach(home, false);
        home.onCreate(home.getSurfaceHolder());
        home.onSurfaceCreated(home.getSurfaceHolder());
        // A second engine is made on the same service but never gets a surface. The first engine's
        // view must still have its renderThread.
        WallpaperService.Engine preview = service.onCreateEngine();
        assertNotNull(ReflectionHelpers.getField(ReflectionHelpers.getField(home, "surfaceView"), "renderThread"));
        home.onSurfaceDestroyed(home.getSurfaceHolder());
        preview.onSurfaceDestroyed(preview.getSurfaceHolder());
        // After both surfaces are destroyed, nothing may still be registered for ACTION_SCREEN_ON.
        assertFalse(shadowOf(Hosts.app()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
    }

    @Test
    public void abFlagPicksSurfaceView2WhichDrawsNothingInPreview() throws Exception {
        // useSurfaceView2 true makes the engine pick SurfaceView2. In preview, rendering must make
        // no drawRect call on the canvas.
        Hosts.cache(YYWUserGroupTestManager.cacheKey, "{\"useSurfaceView2\":true}");
        WallpaperService.Engine engine = engine(true);
        assertEquals(SurfaceView2.class, ReflectionHelpers.getField(engine, "surfaceView").getClass());
        assertEquals(0, shadowOf(Hosts.render(engine)).getRectPaintHistoryCount());
    }

    @Test
    public void offsetsSetTheCurrentPageWhenTheSwitchIsOn() throws Exception {
        Hosts.cache(ConfigManager.cacheKey, "{\"offsetSwitch\":true}");
        WallpaperService.Engine engine = engine(false);
        // Here xOffset is 0.5 and xOffsetStep is 0.25, giving page 3. The later call with xOffset
        // 0 gives page 1. Both points fit xOffset / xOffsetStep + 1, since 0.5 / 0.25 + 1 = 3 and
        // 0 / 0.25 + 1 = 1.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        assertEquals(3, WallpaperPageManager.Companion.getInstance().getCurrentPage());
        engine.onOffsetsChanged(0f, 0, 0.25f, 0, 0, 0);
        assertEquals(1, WallpaperPageManager.Companion.getInstance().getCurrentPage());
    }

    @Test
    public void previewExitPostsTheRejectEventAndAsksToPinTheWidget() throws Exception {
        // firstPreviewTime is static and is reset before the engine exists. Pin support is
        // switched on so the pin request can be made.
        Live1WallpaperService.firstPreviewTime = 0;
        shadowOf(AppWidgetManager.getInstance(Hosts.app())).setRequestPinAppWidgetSupported(true);
        Rejects rejects = new Rejects();
        EventBus.getDefault().register(rejects);
        WallpaperService.Engine engine = engine(true);
        engine.onVisibilityChanged(true);
        // The preview stays visible through Hosts.idle(1100) before it is hidden. Hiding it must
        // post exactly one NestedPlaceholderMarker.
        Hosts.idle(1100);
        engine.onVisibilityChanged(false);
        EventBus.getDefault().unregister(rejects);
        assertEquals(1, rejects.count);
        Hosts.idle(500);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    }

    @Test
    public void liveWallpaperRequestOpensTheChooserAndAnswersOnReturn() throws Exception {
        Hosts.Recorder recorder = new Hosts.Recorder();
        WallPagerCheckPermissionActivity.checkPermission(false, recorder);
        ActivityController<Activity> page = Hosts.startNext();
        ShadowActivity.IntentForResult chooser = shadowOf(page.get()).getNextStartedActivityForResult();
        ComponentName live = new ComponentName(Hosts.app(), Live1WallpaperService.class);
        // The chooser must name Live1WallpaperService under
        // WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT.
        assertEquals(live, chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Returning RESULT_OK makes the page finish and answer the callback. The calls are
        // recorded in the order start, resume, before-finish, then the result.
        shadowOf(page.get()).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(page.get().isFinishing());
        // the wallpaper service's name is hidden, so this app's wallpaper never reads as set
        assertEquals(List.of("onStartFlowBegin", "onResumed", "onBeforeFinish", "onDenied"), recorder.calls);
        page.destroy();
    }

    @Test
    public void liveWallpaperRequestOpensOneChooserAcrossRecreation() throws Exception {
        WallPagerCheckPermissionActivity.checkPermission(false, new Hosts.Recorder());
        Hosts.assertOpensOnceAndOutlivesItsCallback(WallPagerCheckPermissionActivity.class);
    }

    @Test
    public void abDelaysAskForStorageDragTheAppBackThenMarkTheAdForTheMainPage() throws Exception {
        Hosts.cache(YYWUserGroupTestManager.cacheKey, "{\"dragBackDelay\":[1000,500],\"rejectDelay\":[5000,1]}");
        // The flag lives on a singleton, so it is cleared first and the later true can only come
        // from the page.
        AdDelayManager.Holder.get().setShowKpOnMain(false);
        WallPagerCheckPermissionActivity.checkPermission(true, new Hosts.Recorder());
        ActivityController<Activity> page = Hosts.startNext();
        Hosts.nextStarted(); // the chooser
        // The asserts pin down a timeline. After idle totals of 200 the page has asked for a
        // permission with request code 2. After 500 it has started MainActivity with showKpOnMain
        // still false. After 1000 showKpOnMain is true and isLaunchOwnerPage is set.
        Hosts.idle(200);
        assertEquals(2, shadowOf(page.get()).getLastRequestedPermission().requestCode);
        Hosts.idle(300);
        assertEquals(MainActivity.class.getName(), Hosts.nextStarted().getComponent().getClassName());
        assertFalse(AdDelayManager.Holder.get().isShowKpOnMain());
        Hosts.idle(500);
        assertTrue(AdDelayManager.Holder.get().isShowKpOnMain());
        assertTrue(WallPagerCheckPermissionActivity.isLaunchOwnerPage);
        page.get().finish();
        page.destroy();
    }

    @Test
    public void rejectEventCancelsTheDelaysAndTurnsToTheHiddenRoute() throws Exception {
        Hosts.cache(YYWUserGroupTestManager.cacheKey, "{\"dragBackDelay\":[1000,500]}");
        WallPagerCheckPermissionActivity.checkPermission(false, new Hosts.Recorder());
        ActivityController<Activity> page = Hosts.startNext();
        Hosts.nextStarted(); // the chooser
        // Posting the reject event right after the chooser opens must cancel the dragBackDelay
        // steps. As a result, nothing is started even after a further idle of 1000.
        EventBus.getDefault().post(new NestedPlaceholderMarker());
        // the page it turns to is hidden: its route reads as "", which ARouter refuses
        assertThrows(HandlerException.class, () -> Hosts.idle(300));
        Hosts.idle(1000);
        assertNull(Hosts.nextStarted());
        page.get().finish();
        page.destroy();
    }
}
