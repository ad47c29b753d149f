/*
 * Robolectric tests of the step app started as from the launcher. They cover the app's setup and
 * main step screen, live sensor counts and totals kept across a relaunch, the preview view's
 * drawing, the permission check, the manufacturer property check and the web bridge entry. Most
 * tests build MainActivity with the package's launch intent and destroy it before ending.
 */
package com.syvetor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.Hosts;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppStatus;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.step.main.MainActivity;
import com.syvetor.step.step.PermissionChecker;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.step.step.miui.SystemPropertyReader;
import com.syvetor.step.web.JsBridgeHandler;
import com.syvetor.wallpager.ReviewSurfaceView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StepJobsTest {

    /**
     * Uses the package manager's launch intent, so the page gets the same action and categories as
     * a launcher tap; without a launcher entry in the manifest, this intent would be null.
     */
    private static ActivityController<MainActivity> launch() {
        Application app = Hosts.app();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    @Test
    public void appStartSetsUpTheAppAndShowsTheStepScreenAndReviewPreview() {
        // These first checks confirm the manifest's Application ran: it is a StepApplication,
        // AppContextHolder returns that same object, MMKV accepts a write, and ARouter is ready.
        assertTrue(Hosts.app() instanceof StepApplication);
        assertSame(Hosts.app(), AppContextHolder.getContext());
        assertTrue(MmkvHelper.getInstance().getMmkv("start").encode("started", true));
        assertNotNull(ARouter.getInstance());
        ActivityController<MainActivity> page = launch();
        // The launched page must be what ActivityUtils reports as on top, and what the main
        // provider recognizes as the main page.
        assertSame(page.get(), ActivityUtils.getTopActivity());
        assertTrue(ComponentManager.INSTANCE.get().getMainProvider().isMainPage(page.get()));
        // A fresh start shows 0 steps and a day count of 1.
        assertEquals("0", Hosts.text(page.get(), R.id.tv_step));
        assertEquals("1", Hosts.text(page.get(), R.id.total_day));
        // The preview is expected as the first child of fl_container.
        ViewGroup container = page.get().findViewById(R.id.fl_container);
        assertTrue(container.getChildAt(0) instanceof ReviewSurfaceView);
        page.destroy();
    }

    @Test
    public void stepScreenShowsLiveStepsAndKeepsTotalsAcrossRestarts() {
        SensorManager sensorManager = (SensorManager) Hosts.app().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric provides no step counter by default, so one is registered before the launch,
        // giving the page a sensor to listen to when it starts.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(sensor);
        ActivityController<MainActivity> page = launch();
        // Traced: the screen shows the last raw reading, 10, and the relaunch below expects a
        // total of 40, which matches 130 minus 100 counted before the drop plus 10 after it.
        for (float steps : new float[]{100, 130, 10}) { // the counter starts again from 0 after a reboot
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{steps}).build());
        }
        assertEquals("10", Hosts.text(page.get(), R.id.tv_step));
        page.destroy();
        // The StepCounterService listener must not outlive the page.
        assertFalse(shadowOf(sensorManager).hasListener(StepCounterService.Companion.getInstance()));

        // A second launch must show the stored total of 40 and still one day, so the totals come
        // from storage rather than from the previous page.
        page = launch();
        assertEquals("40", Hosts.text(page.get(), R.id.total_step));
        assertEquals("1", Hosts.text(page.get(), R.id.total_day));
        page.destroy();
    }

    @Test
    public void reviewPreviewDrawsBackgroundAnimationAndOverlay() throws Exception {
        ActivityController<MainActivity> page = launch();
        ViewGroup container = page.get().findViewById(R.id.fl_container);
        // Hosts.render gives the view a fake surface for a second and returns its canvas; the
        // check needs the background, at least one oval and at least one rect all drawn on it.
        assertTrue(Hosts.drewBackgroundAnimationAndOverlay(Hosts.render((ReviewSurfaceView) container.getChildAt(0))));
        page.destroy();
    }

    @Test
    public void permissionCheckAsksForWhatIsMissingUnlessSkipped() {
        // Nothing granted means permissions are needed. Storage and phone state alone still need
        // them, since activity recognition is missing, and all three granted need none.
        assertTrue(PermissionChecker.needsPermission());
        shadowOf(Hosts.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionChecker.needsPermission());
        shadowOf(Hosts.app()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        assertFalse(PermissionChecker.needsPermission());

        // Phone state is denied again, yet a cached AppStatus with permissionCheckSkipped set to
        // true makes the answer false, so the skip flag outranks a missing permission.
        shadowOf(Hosts.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Hosts.cache(AppStatus.cacheKey, "{\"permissionCheckSkipped\":true}");
        assertFalse(PermissionChecker.needsPermission());
    }

    @Test
    public void miuiPropertyIsOffOutsideXiaomiAndFromSdk35() {
        ShadowBuild.setManufacturer("Google");
        assertFalse(SystemPropertyReader.isPropertyEnabled());
        // Xiaomi also reads false under the SDK these tests run on.
        ShadowBuild.setManufacturer("Xiaomi");
        assertFalse(SystemPropertyReader.isPropertyEnabled());
    }

    @Test
    public void webBridgeHandlerTakesACall() {
        // getInstance must return one shared object, and an empty JSON call must be taken without
        // throwing; no other effect is checked.
        assertSame(JsBridgeHandler.getInstance(), JsBridgeHandler.getInstance());
        JsBridgeHandler.getInstance().handleWebCall(new JSONObject());
    }
}
