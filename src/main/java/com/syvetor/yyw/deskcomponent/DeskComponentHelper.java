package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;

public class DeskComponentHelper {

    public static class Companion {

        /**
         * 桌面是否支持由应用请求添加组件
         */
        public static boolean isAvailable(Context context) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
        }
    }
}
