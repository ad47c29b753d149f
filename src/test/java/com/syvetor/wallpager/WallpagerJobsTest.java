/*
 * Robolectric tests for the wallpager module. The first renders a review wallpaper engine and
 * checks what was drawn. The other two call WallpaperPreviewLauncher.openWallpaperPreview from a
 * bare Activity and read, through that activity's shadow, the intent it started for result. In the
 * failure case, activity checking is switched on first, so the launcher must fall back to the
 * cancel page with the same request code.
 */
package com.syvetor.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.service.wallpaper.WallpaperService;

import com.syvetor.Hosts;
import com.syvetor.step.permission.WallPagerCheckPermissionCancelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WallpagerJobsTest {

    @Test
    public void reviewWallpaperDrawsBackgroundAnimationAndOverlayWhileVisible() throws Exception {
        // The engine is attached through Hosts with false, which the engine helper in
        // LiveWallpaperJobsTest passes as its preview flag, before onCreate is given the engine's
        // own surface holder.
        WallpaperService.Engine engine = Robolectric.setupService(ReviewLiveWallpaperService.class).onCreateEngine();
        Hosts.attach(engine, false);
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue(Hosts.drewBackgroundAnimationAndOverlay(Hosts.render(engine)));
    }

    @Test
    public void previewLauncherOpensTheChooserForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7 must come back unchanged on the intent that was started for result.
        WallpaperPreviewLauncher.getInstance().openWallpaperPreview(activity, 7);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, chooser.requestCode);
        assertEquals(new ComponentName(activity, ReviewLiveWallpaperService.class), chooser.intent.getParcelableExtra(""));
    }

    @Test
    public void previewLauncherFailureIsAnsweredByTheCancelPage() {
        // With activity checking on, starting an intent that no activity resolves fails, and that
        // failure is what this test drives.
        shadowOf(Hosts.app()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperPreviewLauncher.getInstance().openWallpaperPreview(activity, 7);
        ShadowActivity.IntentForResult cancel = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, cancel.requestCode);
        assertEquals(WallPagerCheckPermissionCancelActivity.class.getName(), cancel.intent.getComponent().getClassName());
        // The cancel page is built from the very intent the launcher started. It must finish
        // during setup and report RESULT_CANCELED.
        Activity page = Robolectric.buildActivity(WallPagerCheckPermissionCancelActivity.class, cancel.intent).setup().get();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
