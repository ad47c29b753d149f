package com.syvetor.yyw.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.syvetor.basis.notification.NotificationConfig;
import com.syvetor.basis.utils.AppContextHolder;

/**
 * 常驻通知栏
 */
public class NotificationHelper {
    private static final int NOTIFICATION_ID = 1001;
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    private final NotificationConfig config = new NotificationConfig("yyw_resident");
    private String overlayId = "";

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public NotificationConfig getConfig() {
        return config;
    }

    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public Notification buildNotification() {
        Context context = AppContextHolder.getContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(config.channelId, config.channelId, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, config.channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.star_on)
                .setCustomContentView(new YYWNotificationRemoteViews1(context))
                .setOngoing(true)
                .build();
    }

    /**
     * 该通知（id 为 -1 时为常驻通知）是否正在通知栏中显示
     */
    public static boolean isNotificationEnabled(Context context, int id, String channelId) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        if (id == -1) {
            id = NOTIFICATION_ID;
        }
        for (StatusBarNotification notification : context.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (notification.getId() == id && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || channelId.equals(notification.getNotification().getChannelId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 浮层通知的 id，未显示时为空
     */
    public String getOverlayId() {
        return overlayId;
    }

    public void dismissOverlay() {
        if (!overlayId.isEmpty()) {
            AppContextHolder.getContext().getSystemService(NotificationManager.class).cancel(overlayId, NOTIFICATION_ID);
            overlayId = "";
        }
    }
}
