package com.syvetor.yyw.deskcomponent;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.syvetor.yyw.R;

/**
 * 桌面组件：点击后交给 WidgetPolytechnicActivity 处理
 */
public class BaseAppWidgetProvider extends AppWidgetProvider {
    public static final String ACTION_OPEN_APP = "com.syvetor.yyw.action.OPEN_APP";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
    }

    protected static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.hh_yyw_widget_4x1);
        Intent intent = new Intent(ACTION_OPEN_APP);
        intent.setClass(context, WidgetPolytechnicActivity.class);
        views.setOnClickPendingIntent(R.id.widget_open_app,
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }
}
