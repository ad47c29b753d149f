package com.syvetor.yyw.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.syvetor.basis.notification.NotificationConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.NotificationPermissions;
import com.syvetor.yyw.statistics.StatReporter;
import com.syvetor.yyw.notification.NotificationHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HBService extends Service {

    public static void startServiceIfStopped() {
        boolean enabled = NotificationHelper.isNotificationEnabled(null, -1, NotificationHelper.getInstance().getConfig().channelId);
        if (!enabled) {
            try {
                Intent start = new Intent(AppContextHolder.getContext(), HBService.class);
                AppContextHolder.getContext().startService(start);
            } catch (Exception e) {
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        super.onStartCommand(intent, flags, startId);
        Notification notification = NotificationHelper.getInstance().buildNotification();
        int id = NotificationHelper.getInstance().getNotificationId();
        StatReporter.setState(1);
        NotificationConfig config = NotificationHelper.getInstance().getConfig();
        boolean enabled = NotificationPermissions.areNotificationsEnabled(AppContextHolder.getContext(), config.channelId);
        if (enabled) {
            StatReporter.reportState(1);
            StatReporter.reportEvent(1, "");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(id, notification);
        }
        return Service.START_STICKY;
    }

}
