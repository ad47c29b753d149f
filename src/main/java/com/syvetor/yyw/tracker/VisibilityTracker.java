/*
 * Keeps the latest wallpaper visibility in a static field and reports each change to StatTracker,
 * storing before sending.
 */
package com.syvetor.yyw.tracker;

import com.syvetor.basis.statistics.StatTracker;

public class VisibilityTracker {
    public static boolean visible;

    public static void onVisibilityChanged(boolean visible) {
        VisibilityTracker.visible = visible;
        StatTracker.track("wallpaper_visibility", "visible", visible);
    }
}
