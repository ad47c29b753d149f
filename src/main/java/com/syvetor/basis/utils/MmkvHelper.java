package com.syvetor.basis.utils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class MmkvHelper {
    private static final MmkvHelper INSTANCE = new MmkvHelper();

    public static MmkvHelper getInstance() {
        return INSTANCE;
    }

    public MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }

    /**
     * 读取以 id 为键缓存的配置 JSON，没有缓存时返回默认配置
     */
    public <T> T getObject(String id, Class<T> clazz) {
        String json = getMmkv(id).getString(id, null);
        return JSON.parseObject(json == null ? "{}" : json, clazz);
    }
}
