/*
 * Persists the charging timestamps as a JSON string in an MMKV store, using one decoded key both
 * to pick the store and to name the entry.
 */
package com.syvetor.yyw.charge;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecoder;

public class RechargeStatus {
    public static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    @JSONField(name = "lastChargingTime")
    public long lastChargingTime;

    @JSONField(name = "chargingTime")
    public long chargingTime;

    public static RechargeStatus load(Context context) {
        if (context == null) return null;
        String s = MmkvHelper.getInstance().getMmkv(cacheKey).getString(cacheKey, null);
        RechargeStatus status = JSON.parseObject(s, RechargeStatus.class);
        // A missing entry parses to null and is replaced by a fresh instance with both times zero,
        // so only a null context makes load return null.
        return status == null ? new RechargeStatus() : status;
    }

    static boolean save(Context context, RechargeStatus status) {
        if (context == null) return false;
        return MmkvHelper.getInstance().getMmkv(cacheKey).encode(cacheKey, JSON.toJSONString(status));
    }
}
