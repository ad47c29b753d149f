package com.syvetor.yyw.guide;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;

public class WallpaperGuide {

    /**
     * 请求把 4x1 组件添加到桌面
     */
    public static void show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = AppContextHolder.getContext();
            AppWidgetManager.getInstance(context).requestPinAppWidget(
                    new ComponentName(context, RechargeAppWidgetProvider4x1.class), null, null);
        }
    }
}
