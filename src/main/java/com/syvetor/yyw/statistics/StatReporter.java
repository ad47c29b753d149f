/*
 * Static helpers that send resident-state, resident-event and notification-click data to
 * StatTracker under fixed event names; setState only stores into the shared static field and sends
 * nothing.
 */
package com.syvetor.yyw.statistics;

import com.syvetor.basis.statistics.StatTracker;

public class StatReporter {
    public static int state;

    public static void setState(int state) {
        StatReporter.state = state;
    }

    /**
     * Sends its argument, not the stored state field.
     */
    public static void reportState(int state) {
        StatTracker.track("resident_state", "state", state);
    }

    public static void reportEvent(int type, String extra) {
        StatTracker.track("resident_event", "type", type, "extra", extra);
    }

    public static void reportNotificationClick(int type, String id) {
        StatTracker.track("notification_click", "type", type, "id", id);
    }
}
