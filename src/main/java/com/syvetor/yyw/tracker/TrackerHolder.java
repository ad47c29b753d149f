/*
 * Shares one stateless Tracker through the INSTANCE singleton; each track call sends a
 * config_track event carrying the given number as its type.
 */
package com.syvetor.yyw.tracker;

import com.syvetor.basis.statistics.StatTracker;

public class TrackerHolder {
    public static final TrackerHolder INSTANCE = new TrackerHolder();

    private final Tracker tracker = new Tracker();

    public Tracker tracker() {
        return tracker;
    }

    public static class Tracker {
        public void track(int type) {
            StatTracker.track("config_track", "type", type);
        }
    }
}
