/*
 * Robolectric tests of the step app's permission pages. They cover the body-sensors request and
 * its one-day denial window, the must-have permission flow, and the wallpaper-preview request,
 * including a recreation while the preview is open. Each test captures callbacks in order with
 * Hosts.Recorder.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;

import com.syvetor.Hosts;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.PreferencesHelper;
import com.syvetor.wallpager.ReviewLiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StepPermissionJobsTest {

    @Test
    public void bodySensorsPermissionIsGrantedAtOnceAndADenialIsKeptForADay() {
        Hosts.Recorder recorder = new Hosts.Recorder();
        // The request answers onGranted directly and starts no page.
        BodySensorsCheckPermissionActivity.requestBodySensorsPermission(recorder);
        assertEquals(List.of("onGranted"), recorder.calls);
        assertNull(Hosts.nextStarted());

        // the denial's id and keys are hidden: they read as "", so the time is stored under ""
        MmkvHelper.getInstance().getMmkv("").encode("", System.currentTimeMillis());
        // A denial stored just now still counts, while one stored a full day earlier no longer
        // does.
        assertTrue(BodySensorsCheckPermissionActivity.locationHasDenied());
        MmkvHelper.getInstance().getMmkv("").encode("", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        assertFalse(BodySensorsCheckPermissionActivity.locationHasDenied());
    }

    @Test
    public void mustHavePermissionsArePreparedThenGranted() throws Exception {
        Hosts.Recorder recorder = new Hosts.Recorder();
        MustCheckPermissionActivity.checkPermission(recorder);
        // The main looper is idled so that anything checkPermission queued has run before the
        // started page is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = Hosts.startNext().get();
        // onPrepare must come before onGranted, and the page must have finished itself by then.
        assertEquals(List.of("onPrepare", "onGranted"), recorder.calls);
        assertTrue(page.isFinishing());
    }

    @Test
    public void mustHavePermissionsGrantedOutweighADenialToday() throws Exception {
        // save writes the stored denial time before checkPermission reads it.
        PreferencesHelper store = PreferencesHelper.getInstance(Hosts.app());
        store.putLong("", System.currentTimeMillis()); // the denial's key is hidden: it reads as ""
        store.save();
        Hosts.Recorder recorder = new Hosts.Recorder();
        MustCheckPermissionActivity.checkPermission(recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Hosts.startNext().get().isFinishing());
        // granted permissions come before a denial kept for the day (the list is empty: granted)
        assertEquals(List.of("onPrepare", "onGranted"), recorder.calls);
    }

    @Test
    public void reviewWallpaperRequestOpensItsPreviewAndAnswersOnReturn() throws Exception {
        Hosts.Recorder recorder = new Hosts.Recorder();
        WallPagerReviewCheckPermissionActivity.checkPermission(recorder);
        Activity page = Hosts.startNext().get();
        ShadowActivity.IntentForResult preview = shadowOf(page).getNextStartedActivityForResult();
        // The page must open the live-wallpaper page for a result, with the component extra naming
        // ReviewLiveWallpaperService.
        assertEquals(new ComponentName(page, ReviewLiveWallpaperService.class), preview.intent.getParcelableExtra(""));

        // A RESULT_OK return still finishes the page, but the answer recorded is onDenied, not
        // onGranted, so the result code alone does not grant.
        shadowOf(page).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
        // the wallpaper service's name is hidden, so this app's wallpaper never reads as set
        assertEquals(List.of("onDenied"), recorder.calls);
    }

    @Test
    public void reviewWallpaperRequestOpensOnePreviewAcrossRecreationAndOutlivesItsCallback() throws Exception {
        WallPagerReviewCheckPermissionActivity.checkPermission(new Hosts.Recorder());
        // The page is started and recreated while the preview is open, and no second preview may
        // start. The static permissionCallback is then cleared before the result arrives, and the
        // page must still finish.
        Hosts.assertOpensOnceAndOutlivesItsCallback(WallPagerReviewCheckPermissionActivity.class);
    }
}
