package com.syvetor.basis.settings;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.MmkvHelper;

public class BasisSettings {
    public static final String cacheKey = "BasisSettings";

    @JSONField(name = "wallpaperCheckEnabled")
    public boolean wallpaperCheckEnabled = true;

    public static BasisSettings getInstance() {
        return MmkvHelper.getInstance().getObject(cacheKey, BasisSettings.class);
    }

    public boolean isWallpaperCheckEnabled() {
        return wallpaperCheckEnabled;
    }
}
