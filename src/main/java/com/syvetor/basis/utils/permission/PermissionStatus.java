package com.syvetor.basis.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionStatus {

    /**
     * 存储与电话状态权限
     */
    public static boolean isRequiredPermissionMissing(Context context) {
        return isMissing(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 计步所需的运动健身（29 以下为身体传感器）权限
     */
    public static boolean isExtraPermissionMissing(Context context) {
        return isMissing(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.ACTIVITY_RECOGNITION : Manifest.permission.BODY_SENSORS);
    }

    /**
     * 渠道包所需的定位权限
     */
    public static boolean isFlavorPermissionMissing(Context context) {
        return isMissing(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static boolean isMissing(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
