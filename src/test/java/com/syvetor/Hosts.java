package com.syvetor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.widget.TextView;

import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.wallpager.ReviewSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the host's side of starting pages, passing time and handing out surfaces.
 */
public final class Hosts {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Starts, as Android would, the page that the app asked for last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startNext() throws Exception {
        Intent intent = nextStarted();
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup();
    }

    /**
     * Starts the page that the app asked for last, recreates it (a configuration change) while the page that it
     * opened for a result is shown, and answers it after the process has lost the page's static callback.
     */
    public static void assertOpensOnceAndOutlivesItsCallback(Class<? extends Activity> page) throws Exception {
        ActivityController<Activity> controller = startNext();
        Intent opened = nextStarted();
        controller.recreate();
        assertNull(nextStarted());
        ReflectionHelpers.setStaticField(page, "permissionCallback", null);
        shadowOf(controller.get()).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    public static <T extends Activity> T start(Class<T> page, String action) {
        return Robolectric.buildActivity(page, new Intent(action).setClass(app(), page)).setup().get();
    }

    public static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /**
     * Lets time pass: the main looper's clock, and real time for the app's own threads.
     */
    public static void idle(long millis) throws InterruptedException {
        idle(millis, 5);
    }

    private static void idle(long millis, long realMillisPerStep) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 20) {
            ShadowLooper.idleMainLooper(Math.min(20, millis - passed), TimeUnit.MILLISECONDS);
            Thread.sleep(realMillisPerStep);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Writes a config as the server's answer would be cached.
     */
    public static void cache(String key, String json) {
        MmkvHelper.getInstance().getMmkv(key).encode(key, json);
    }

    /**
     * Hands the view a surface, as a window would, and returns what the view drew on it in a second.
     */
    public static Canvas render(ReviewSurfaceView view) throws InterruptedException {
        Canvas canvas = new Canvas();
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return canvas;
            }
        };
        view.attachSurfaceHolder(holder);
        view.surfaceCreated(holder);
        idle(1000, 20);
        view.surfaceDestroyed(holder);
        return canvas;
    }

    /**
     * Attaches the engine as the wallpaper system does (a preview or not), so that it may draw on its own surface.
     */
    public static void attach(WallpaperService.Engine engine, boolean preview) throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
    }

    /**
     * What the engine drew on its own surface in a second of being shown.
     */
    public static Canvas render(WallpaperService.Engine engine) throws InterruptedException {
        engine.onVisibilityChanged(true);
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        idle(1000, 20);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        Thread.sleep(50);
        return engine.getSurfaceHolder().getSurface().lockCanvas(null);
    }

    public static boolean drewBackgroundAnimationAndOverlay(Canvas canvas) {
        return shadowOf(canvas).getDescription().contains("reveiew_bg")
                && shadowOf(canvas).getOvalPaintHistoryCount() > 0
                && shadowOf(canvas).getRectPaintHistoryCount() > 0;
    }

    /**
     * Records the calls of every permission callback in the app.
     */
    public static class Recorder implements
            com.syvetor.step.permission.BodySensorsCheckPermissionActivity.BodySensorsPermissionCallback,
            com.syvetor.step.permission.MustCheckPermissionActivity.MustCheckPermissionCallback,
            com.syvetor.step.permission.WallPagerReviewCheckPermissionActivity.PermissionCallback,
            com.syvetor.wifi.permission.CheckPermissionBaseActivity.PermissionCallback,
            com.syvetor.yyw.permission.WallPagerCheckPermissionActivity.WallPagerPermissionCallback,
            com.syvetor.yyw.permission.CanDrawOverlaysPermissionActivity.CanDrawOverlaysCallback {
        public final List<String> calls = new ArrayList<>();

        public void onPrepare() {
            calls.add("onPrepare");
        }

        public void onGranted() {
            calls.add("onGranted");
        }

        public void onDenied() {
            calls.add("onDenied");
        }

        public void onResumed() {
            calls.add("onResumed");
        }

        public void onStartFlowBegin() {
            calls.add("onStartFlowBegin");
        }

        public void onBeforeFinish() {
            calls.add("onBeforeFinish");
        }

        public void onLiveWallpaperSet() {
            calls.add("onLiveWallpaperSet");
        }
    }
}
