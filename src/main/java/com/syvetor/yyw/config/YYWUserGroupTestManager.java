package com.syvetor.yyw.config;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.MmkvHelper;

/**
 * 用户分组（A/B）实验配置
 */
public class YYWUserGroupTestManager {
    public static final String cacheKey = "YYWUserGroupTestManager";

    @JSONField(name = "postPreviewExitEvent")
    public boolean postPreviewExitEvent = true;

    @JSONField(name = "useSurfaceView2")
    public boolean useSurfaceView2;

    /**
     * [拒绝后延迟毫秒数, 是否在主页展示开屏(1)]
     */
    @JSONField(name = "rejectDelay")
    public long[] rejectDelay;

    /**
     * [展示广告延迟毫秒数, 拉回延迟毫秒数]
     */
    @JSONField(name = "dragBackDelay")
    public long[] dragBackDelay;

    public boolean isPostPreviewExitEvent() {
        return postPreviewExitEvent;
    }

    public boolean useSurfaceView2() {
        return useSurfaceView2;
    }

    public long[] getRejectDelayConfig() {
        return rejectDelay;
    }

    public long[] getDragBackDelayConfig() {
        return dragBackDelay;
    }

    public static class UserGroupTestHolder {
        public static YYWUserGroupTestManager get() {
            return MmkvHelper.getInstance().getObject(cacheKey, YYWUserGroupTestManager.class);
        }
    }

    public static class Companion {
        public static YYWUserGroupTestManager getInstance() {
            return UserGroupTestHolder.get();
        }
    }
}
