package com.syvetor.yyw.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.launch.LaunchSource;

public class CanDrawOverlaysPermissionActivity extends BaseActivity {
    public interface CanDrawOverlaysCallback{
        void onGranted();
        void onDenied();
    }

    private static CanDrawOverlaysCallback permissionCallback;

    private final static int CAN_DRAW_OVERLAYS_REQUEST_CODE = CanDrawOverlaysPermissionActivity.class.hashCode();


    public static void checkPermission(CanDrawOverlaysCallback callback) {

        permissionCallback = callback;

        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, CanDrawOverlaysPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAN_DRAW_OVERLAYS_REQUEST_CODE){

            finish();

            if (permissionCallback == null) {
                return;
            }

            if (Settings.canDrawOverlays(AppContextHolder.getContext())){

                permissionCallback.onGranted();

            }else{

                permissionCallback.onDenied();

            }

             permissionCallback = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LaunchSource.setLaunching(true);

        if (savedInstanceState == null) {
            startActivityForResult(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})+ AppContextHolder.getContext().getPackageName())), CAN_DRAW_OVERLAYS_REQUEST_CODE);
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
