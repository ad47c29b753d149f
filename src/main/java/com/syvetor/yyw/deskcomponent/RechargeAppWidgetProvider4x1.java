package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

public class RechargeAppWidgetProvider4x1 extends BaseAppWidgetProvider {

    /**
     * 刷新桌面上所有 4x1 组件
     */
    public static void refreshWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, RechargeAppWidgetProvider4x1.class));
        if (ids.length > 0) {
            manager.updateAppWidget(ids, buildViews(context));
        }
    }
}
