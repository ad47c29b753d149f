package com.syvetor.yyw.notification.overlay;

public class NotificationPayload {
    public  String channelId;

    public  String title;

    public  String message;
}
