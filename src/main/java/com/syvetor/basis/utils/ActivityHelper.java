package com.syvetor.basis.utils;

import android.app.Activity;

public class ActivityHelper {

    /**
     * 跳板页不显示切换动画
     */
    public static void init(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
