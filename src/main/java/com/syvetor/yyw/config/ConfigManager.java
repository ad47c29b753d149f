package com.syvetor.yyw.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.MmkvHelper;

/**
 * 服务端下发并缓存在 MMKV 中的配置
 */
public class ConfigManager {
    public static final String cacheKey = "ConfigManager";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 读取缓存的配置，有缓存时回调 true
     */
    public void load(ResultCallback<Boolean> callback) {
        callback.onResult(MmkvHelper.getInstance().getMmkv(cacheKey).getString(cacheKey, null) != null);
    }

    public void fetchOffsetSwitch(ResultCallback<Boolean> callback) {
        callback.onResult(MmkvHelper.getInstance().getObject(cacheKey, Config.class).offsetSwitch);
    }

    public static class Config {
        @JSONField(name = "offsetSwitch")
        public boolean offsetSwitch;
    }
}
