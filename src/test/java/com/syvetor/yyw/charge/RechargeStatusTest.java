/*
 * Robolectric test of the RechargeStatus save and load round trip. With nothing saved, load gives
 * a status whose chargingTime is 0. A saved status comes back with both times intact. A null
 * context makes load give null and save give false.
 */
package com.syvetor.yyw.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.Hosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeStatusTest {

    @Test
    public void chargeStatusIsNewUntilSavedThenComesBackAsSaved() {
        assertEquals(0L, RechargeStatus.load(Hosts.app()).chargingTime);
        RechargeStatus status = new RechargeStatus();
        status.lastChargingTime = 1000L;
        status.chargingTime = 2000L;
        assertTrue(RechargeStatus.save(Hosts.app(), status));
        RechargeStatus loaded = RechargeStatus.load(Hosts.app());
        assertEquals(1000L, loaded.lastChargingTime);
        assertEquals(2000L, loaded.chargingTime);

        assertNull(RechargeStatus.load(null));
        assertFalse(RechargeStatus.save(null, status));
    }
}
