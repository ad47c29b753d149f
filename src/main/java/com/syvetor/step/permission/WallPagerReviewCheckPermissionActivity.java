/*
 * Runs a full-screen activity, with no closing animation, that opens the live wallpaper preview
 * and then reports through a static callback whether this app's wallpaper is now set. Callers use
 * checkPermission, which stores the callback and starts the activity from the application context.
 * onCreate opens the preview once, and onActivityResult finishes the activity, calls onGranted or
 * onDenied, and then clears the callback. Only one callback is held, so a second call before a
 * result arrives replaces the first.
 */
package com.syvetor.step.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.wallpager.WallpaperPreviewLauncher;

public class WallPagerReviewCheckPermissionActivity extends BaseFullScreenActivity {
    /**
     * The code comes from the class hash, and onActivityResult acts only on results that carry it.
     */
    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerReviewCheckPermissionActivity.class.hashCode();
    /**
     * This is static so it outlives the activity instance; checkPermission sets it and the handled
     * result clears it.
     */
    private static PermissionCallback permissionCallback;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            finish();
            if (permissionCallback == null) {
                return;
            }
            // The outcome comes from querying the current wallpaper rather than from resultCode,
            // so backing out of the preview counts as denied unless the wallpaper was already set.
            if (WallpaperPreviewLauncher.getInstance().isWallpaperSetToThisApp(AppContextHolder.getContext())) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
            // Clearing here means each stored callback fires at most once.
            permissionCallback = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping this on a restored instance keeps the preview from opening twice after the
        // activity is recreated.
        if (savedInstanceState == null) {
            WallpaperPreviewLauncher.getInstance().openWallpaperPreview(this, SET_LIVE_WALLPAPER_REQUEST_CODE);
        }
    }

    public static void checkPermission(PermissionCallback callback) {
        permissionCallback = callback;
        Context context = AppContextHolder.getContext();
        Intent starter = new Intent(context, WallPagerReviewCheckPermissionActivity.class);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }
}
