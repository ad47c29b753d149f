package com.syvetor.basis.utils;

import com.alibaba.fastjson.annotation.JSONField;

public class ImeiConfig {
    public static final String cacheKey = "ImeiConfig";

    @JSONField(name = "imeiDisabled")
    public boolean imeiDisabled;

    public static ImeiConfig getInstance() {
        return MmkvHelper.getInstance().getObject(cacheKey, ImeiConfig.class);
    }

    public boolean isImeiDisabled() {
        return imeiDisabled;
    }
}
