/*
 * Thin static wrappers over StatTracker.track: one sends a caller-named event, one adds a result
 * parameter, and two send fixed cold-start event names, one for notifications and one for the
 * overlay.
 */
package com.syvetor.yyw.statistics;

import com.syvetor.basis.statistics.StatTracker;

public class StatisticsReporter {

    public static void reportEvent(String event) {
        StatTracker.track(event);
    }

    public static void reportEventResult(String event, String result) {
        StatTracker.track(event, "result", result);
    }

    public static void reportNotificationColdStart() {
        StatTracker.track("notification_cold_start");
    }

    public static void reportOverlayColdStart() {
        StatTracker.track("overlay_cold_start");
    }
}
