package com.syvetor.yyw.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.ThreadUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.statistics.StatisticsReporter;
import com.syvetor.yyw.launcher.LauncherHelper;
import com.syvetor.yyw.manger.AdDelayManager;
import com.syvetor.yyw.placeholder.nested.NestedPlaceholderMarker;
import com.syvetor.yyw.wallpager.WallpaperPermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallPagerCheckPermissionActivity extends BaseActivity {
    public interface WallPagerPermissionCallback {

        void onResumed();

        void onStartFlowBegin();

        void onBeforeFinish();

        void onGranted();

        void onLiveWallpaperSet();

        void onDenied();
    }


    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerCheckPermissionActivity.class.hashCode();

    private static WallPagerPermissionCallback permissionCallback;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Runnable startActivityFailRunnable = null;
    private static final long START_ACTIVITY_MAX_TIME = 5 * 1000L;
    private static final int STORAGE_REQUEST_CODE_PERMISSION = 2;
    private static boolean needStoragePermission;
    public static boolean isLaunchOwnerPage = false;

    private boolean callGoOnAppStartFlow;

    private boolean showKpOnMainWhenStartDragBackShowADelay = false;


    public static void checkPermission(boolean needStoragePermission, WallPagerPermissionCallback callback) {
        WallPagerCheckPermissionActivity.needStoragePermission = needStoragePermission;
        permissionCallback = callback;

        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, WallPagerCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void goOnAppStartFlow() {
        if (callGoOnAppStartFlow) {
            return;
        }

        if (permissionCallback != null) {
            permissionCallback.onBeforeFinish();
        }

        finish();

        if (permissionCallback != null) {

            if (WallpaperPermissionHelper.Checker.isLiveWallpaperSet(AppContextHolder.getContext())) {

                permissionCallback.onGranted();

            } else {

                permissionCallback.onDenied();

            }

            permissionCallback = null;
        }

        callGoOnAppStartFlow = true;
    }

    private void startDelayReject() {

        long[] rejectDelayConfig = YYWUserGroupTestManager.UserGroupTestHolder.get().getRejectDelayConfig();
        if (rejectDelayConfig == null || rejectDelayConfig.length != 2) {
            return;
        }

        long rejectDelayTime = rejectDelayConfig[0];
        long showAdType = rejectDelayConfig[1];
        if(showAdType == 1){
            showKpOnMainWhenStartDragBackShowADelay = true;
        }else{
            showKpOnMainWhenStartDragBackShowADelay = false;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        String rejectDelayMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + rejectDelayTime / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{});


        mainHandler.postDelayed(() -> {

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});


            isLaunchOwnerPage = true;

            ThreadUtils2.runOnUiThread(() -> {
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
                ThreadUtils2.run(() -> {

                    goOnAppStartFlow();

                    isLaunchOwnerPage = false;

                }, true);
            });


        }, rejectDelayTime);
    }

    private void startDragBackShowADelay() {

        long[] dragBackDelayConfig = YYWUserGroupTestManager.UserGroupTestHolder.get().getDragBackDelayConfig();
        if (dragBackDelayConfig == null || dragBackDelayConfig.length != 2) {
            return;
        }

        long dragBackDelayTime = dragBackDelayConfig[1];
        long showAdTime = dragBackDelayConfig[0];

        StringDecoder.decode(new byte[]{}, new byte[]{});
        String dragBackDelayMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + dragBackDelayTime / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{});


        StringDecoder.decode(new byte[]{}, new byte[]{});
        String showAdMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + showAdTime / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{});

        if (dragBackDelayTime >= 0) {
            mainHandler.postDelayed(() -> {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                LauncherHelper.dragBack();
            }, dragBackDelayTime);
        }


        mainHandler.postDelayed(() -> {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            isLaunchOwnerPage = true;
            AdDelayManager.Holder.get().setShowKpOnMain(showKpOnMainWhenStartDragBackShowADelay);
        }, showAdTime);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);

        mainHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRejectWallpaperEvent(NestedPlaceholderMarker event) {
        mainHandler.removeCallbacksAndMessages(null);
        ThreadUtils2.postDelayed(() -> {
            if (!callGoOnAppStartFlow) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ThreadUtils2.runOnUiThread(() -> {
                    ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();

                    ThreadUtils2.post(() -> goOnAppStartFlow());

                });
            }
        }, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {

            goOnAppStartFlow();

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        isLaunchOwnerPage = false;

        if (startActivityFailRunnable != null) {
            mainHandler.removeCallbacksAndMessages(startActivityFailRunnable);
            startActivityFailRunnable = null;
        }

        if (savedInstanceState != null) {
            return;
        }

        WallpaperPermissionHelper.Checker.requestLiveWallpaper(WallPagerCheckPermissionActivity.this, SET_LIVE_WALLPAPER_REQUEST_CODE, () -> {

            if (permissionCallback != null) {
                permissionCallback.onLiveWallpaperSet();
            }

        }, () -> {

            if (permissionCallback != null) {

                permissionCallback.onStartFlowBegin();

            }

            if (needStoragePermission) {
                ThreadUtils2.postDelayed(() -> {
                    StatisticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE_PERMISSION);
                }, 200);
            }

            startDragBackShowADelay();
            startDelayReject();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_REQUEST_CODE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StatisticsReporter.reportEventResult(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                StatisticsReporter.reportEventResult(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (permissionCallback != null) {
            permissionCallback.onResumed();
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
