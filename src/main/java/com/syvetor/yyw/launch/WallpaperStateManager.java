package com.syvetor.yyw.launch;

public class WallpaperStateManager {
    public static boolean active;

    public static void setActive(boolean active) {
        WallpaperStateManager.active = active;
    }
}
