/*
 * Starts the live-wallpaper request through WallPagerCheckPermissionActivity.checkPermission with
 * false and no callback, and shares one eagerly created helper through Companion.getInstance.
 */
package com.syvetor.yyw.wallpager;

import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;

public class WallpaperHelper {

    /**
     * 发起设置动态壁纸的请求
     */
    public void trigger() {
        WallPagerCheckPermissionActivity.checkPermission(false, null);
    }

    public static class Companion {
        private static final WallpaperHelper INSTANCE = new WallpaperHelper();

        public static WallpaperHelper getInstance() {
            return INSTANCE;
        }
    }
}
