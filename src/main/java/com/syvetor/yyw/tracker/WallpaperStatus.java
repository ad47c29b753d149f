/*
 * Holds a process-wide in-use flag that callers set; it sends nothing.
 */
package com.syvetor.yyw.tracker;

public class WallpaperStatus {
    public static boolean inUse;

    public static void setInUse(boolean inUse) {
        WallpaperStatus.inUse = inUse;
    }
}
