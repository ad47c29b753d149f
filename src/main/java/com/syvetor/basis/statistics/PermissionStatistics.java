package com.syvetor.basis.statistics;

public class PermissionStatistics {

    public static void setPhoneStateGranted(boolean granted) {
        StatTracker.track("permission_phone_state", "granted", granted);
    }

    public static void setPermissionGranted(boolean granted) {
        StatTracker.track("permission_required", "granted", granted);
    }
}
