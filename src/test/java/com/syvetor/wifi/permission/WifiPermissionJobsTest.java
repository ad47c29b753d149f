/*
 * Robolectric tests for the Wi-Fi location permission flow. A granted request answers onGranted
 * without starting any page. A stored denial time counts as denied only while it is less than a
 * day old. A permission page started through Hosts.start with a null argument answers onDenied to
 * the static callback.
 */
package com.syvetor.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.Hosts;
import com.syvetor.basis.utils.MmkvHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiPermissionJobsTest {

    @Test
    public void locationPermissionIsGrantedAtOnceAndADenialIsKeptForADay() {
        Hosts.Recorder recorder = new Hosts.Recorder();
        WiFiCheckPermissionActivity.requestLocationPermission(recorder);
        assertEquals(List.of("onGranted"), recorder.calls);
        // Only onGranted was recorded and nextStarted gives null, so no permission page was
        // opened.
        assertNull(Hosts.nextStarted());

        // the denial's id and keys are hidden: they read as "", so the time is stored under ""
        MmkvHelper.getInstance().getMmkv("").encode("", System.currentTimeMillis());
        assertTrue(CheckPermissionBaseActivity.locationHasDenied());
        // A time a full day old, plus the few milliseconds the test takes, no longer counts, so a
        // denial lasts at most one day.
        MmkvHelper.getInstance().getMmkv("").encode("", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        assertFalse(CheckPermissionBaseActivity.locationHasDenied());
    }

    @Test
    public void pageOfAnotherPermissionTypeDenies() {
        Hosts.Recorder recorder = new Hosts.Recorder();
        // sPermissionCallback is a static field set directly, so the recorder must be in place
        // before the page starts.
        CheckPermissionBaseActivity.sPermissionCallback = recorder;
        Hosts.start(WiFiCheckPermissionActivity.class, null);
        assertEquals(List.of("onDenied"), recorder.calls);
    }
}
