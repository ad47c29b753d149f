/*
 * Reports each launch with its source plus the referrer last passed to setReferrer; until that is
 * called, the referrer sent is null.
 */
package com.syvetor.yyw.tracking;

import com.syvetor.basis.statistics.StatTracker;

public class LaunchTracker {
    public static String referrer;

    public static void trackLaunch(String source) {
        StatTracker.track("app_launch", "source", source, "referrer", referrer);
    }

    public static void setReferrer(String referrer) {
        LaunchTracker.referrer = referrer;
    }
}
