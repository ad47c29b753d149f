/*
 * Holds a process-wide widgetLaunched flag that callers set, and separately sends a widget_click
 * event to StatTracker.
 */
package com.syvetor.yyw.stats;

import com.syvetor.basis.statistics.StatTracker;

public class WidgetStats {
    public static boolean widgetLaunched;

    public static void setWidgetLaunched(boolean launched) {
        widgetLaunched = launched;
    }

    public static void reportWidgetClick() {
        StatTracker.track("widget_click");
    }
}
