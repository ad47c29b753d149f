package com.syvetor.basis.utils;

import com.alibaba.fastjson.annotation.JSONField;

public class AppStatus {
    public static final String cacheKey = "AppStatus";

    @JSONField(name = "permissionCheckSkipped")
    public boolean permissionCheckSkipped;

    public static AppStatus getInstance() {
        return MmkvHelper.getInstance().getObject(cacheKey, AppStatus.class);
    }

    public boolean isPermissionCheckSkipped() {
        return permissionCheckSkipped;
    }
}
