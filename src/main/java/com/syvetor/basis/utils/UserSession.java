package com.syvetor.basis.utils;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

/**
 * 没有登录服务：用户 id 首次生成后保存在 MMKV 中
 */
public class UserSession {
    private static final String MMKV_ID = "UserSession";
    private static final String KEY_USER_ID = "userId";
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        MMKV kv = MmkvHelper.getInstance().getMmkv(MMKV_ID);
        String userId = kv.decodeString(KEY_USER_ID);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            kv.encode(KEY_USER_ID, userId);
        }
        return userId;
    }
}
