/*
 * Keeps a process-wide singleton that holds a screen-sized crop of a drawable resource, used as
 * the wallpaper background, and launches a system wallpaper preview for
 * ReviewLiveWallpaperService. When this app's wallpaper is already active, or the preview intent
 * cannot be built or started, it opens WallPagerCheckPermissionCancelActivity with the same
 * request code. The launchPending flag is set when a launch begins and is cleared by
 * clearLaunchPending.
 */
package com.syvetor.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;
import com.syvetor.step.permission.WallPagerCheckPermissionCancelActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class WallpaperPreviewLauncher {
    private Bitmap reviewBackground;
    private boolean launchPending;
    private final String decodedString = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Screen dimensions are captured when the singleton is built and are used as the crop size.
     */
    private int thumbnailHeight = ScreenUtils.getScreenHeight();
    private int thumbnailWidth = ScreenUtils.getScreenWidth();

    private WallpaperPreviewLauncher() {
    }

    /**
     * The instance is built on the first getInstance call, and the JVM's class initialization
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final WallpaperPreviewLauncher INSTANCE = new WallpaperPreviewLauncher();
    }

    public static WallpaperPreviewLauncher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Re-reads the screen width only when the stored value is zero.
     */
    private int getThumbnailWidth() {
        if (thumbnailWidth == 0) {
            thumbnailWidth = ScreenUtils.getScreenWidth();
        }
        return thumbnailWidth;
    }

    private int getThumbnailHeight() {
        if (thumbnailHeight == 0) {
            thumbnailHeight = ScreenUtils.getScreenHeight();
        }
        return thumbnailHeight;
    }

    private void createReviewBackground(Context context) {
        // Decodes the full resource, then ThumbnailUtils scales and centre-crops it to the stored
        // size, replacing any earlier bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.reveiew_bg);
        reviewBackground = ThumbnailUtils.extractThumbnail(bitmap, thumbnailWidth, thumbnailHeight);
    }

    public void clearLaunchPending(Context context) {
        if (launchPending) {
            launchPending = false;
        }
    }

    public boolean isWallpaperSetToThisApp(Context context) {
        // A null service or a null WallpaperInfo gives false; the latter is what a static
        // wallpaper yields.
        WallpaperManager wallpaperManager = (WallpaperManager)context.getSystemService(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (wallpaperManager == null) {
            return false;
        }
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo == null) {
            return false;
        }
        // True only when the active live wallpaper's package matches this app's package.
        if (context.getPackageName().equals(wallpaperInfo.getPackageName())) {
            return true;
        }
        return false;
    }

    public Bitmap getReviewBackground() {
        if (reviewBackground == null) {
            // Built lazily from the application context when called before any preview launch.
            createReviewBackground(AppContextHolder.getContext());
        }
        return reviewBackground;
    }

    public void openWallpaperPreview(Activity context, int requestCode) {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // The wallpaper is already set to this app, so the fallback activity opens instead of the
        // preview.
        if (isWallpaperSetToThisApp(context)) {
            WallPagerCheckPermissionCancelActivity.start(context, requestCode);
            return;
        }
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // Rebuilds the background so the preview draws a fresh crop.
        createReviewBackground(context);
        Intent intent;
        try {
            // Set before the intent is built, and it stays true even when an exception leads to
            // the fallback.
            launchPending = true;
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setAction(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), new ComponentName(context.getPackageName(), ReviewLiveWallpaperService.class.getName()));
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // On Huawei the second matching activity is used
            if (RomUtils.isHuawei() && resInfo.size() > 1) {
                ResolveInfo targetInfo = resInfo.get(1);
                ActivityInfo activityInfo = targetInfo.activityInfo;
                intent.setClassName(activityInfo.packageName, activityInfo.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the intent goes to the fallback and skips the launch.
            WallPagerCheckPermissionCancelActivity.start(context, requestCode);
            return;
        }
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If startActivityForResult throws, the fallback opens, and one more attempt is made
            // if that also throws.
            try {
                e.printStackTrace();
                WallPagerCheckPermissionCancelActivity.start(context, requestCode);
            } catch (Exception e1) {
                e1.printStackTrace();
                WallPagerCheckPermissionCancelActivity.start(context, requestCode);
            }
        }
    }
}
