/*
 * Checks whether this app's live wallpaper is the current one. If it is not, opens the system's
 * live-wallpaper change page, preset to Live1WallpaperService, for a result.
 */
package com.syvetor.yyw.wallpager;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.syvetor.wallpager.WallpaperPreviewLauncher;

public class WallpaperPermissionHelper {

    public static class Checker {

        /**
         * 当前壁纸是否为本应用的动态壁纸
         */
        public static boolean isLiveWallpaperSet(Context context) {
            return WallpaperPreviewLauncher.getInstance().isWallpaperSetToThisApp(context);
        }

        /**
         * 已设置时回调 onSet；否则打开 Live1WallpaperService 的壁纸预览（结果回到 requestCode），再回调 onStarted
         */
        public static void requestLiveWallpaper(Activity activity, int requestCode, Runnable onSet, Runnable onStarted) {
            // When the wallpaper is already set, only onSet runs and no page opens, so one call
            // runs exactly one of the two callbacks.
            if (isLiveWallpaperSet(activity)) {
                onSet.run();
                return;
            }
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The component extra names a service in this app, so the system page opens on that
            // wallpaper's preview instead of a general chooser.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(activity, Live1WallpaperService.class));
            activity.startActivityForResult(intent, requestCode);
            // Runs right after the launch, before the user chooses; the outcome arrives later
            // through the activity's onActivityResult with this requestCode.
            onStarted.run();
        }
    }
}
