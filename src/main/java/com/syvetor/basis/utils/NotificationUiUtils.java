package com.syvetor.basis.utils;

import android.os.Build;

public class NotificationUiUtils {

    /**
     * Android 12 起系统为自定义通知加了边距，不再需要底部留白
     */
    public static boolean shouldHideBottomPadding() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
