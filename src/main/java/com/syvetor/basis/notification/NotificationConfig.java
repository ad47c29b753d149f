package com.syvetor.basis.notification;

public class NotificationConfig {
    public String channelId;

    public NotificationConfig(String channelId) {
        this.channelId = channelId;
    }
}
