package com.syvetor.yyw.launcher;

import android.content.Context;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLaunchUtils;

public class LauncherHelper {

    /**
     * 把应用拉回前台
     */
    public static void dragBack() {
        Context context = AppContextHolder.getContext();
        AppLaunchUtils.launchByPackage(context, context.getPackageName());
    }
}
