/*
 * Maps a cached JSON object, stored under the LiveWallpaperState key, onto this class. The
 * JSONField name ties the field to that JSON key, and getInstance reads through MmkvHelper on
 * every call rather than keeping an instance.
 */
package com.syvetor.yyw.wallpager;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.MmkvHelper;

public class LiveWallpaperState {
    public static final String cacheKey = "LiveWallpaperState";

    @JSONField(name = "visibilityTrackingDisabled")
    public boolean visibilityTrackingDisabled;

    public static LiveWallpaperState getInstance() {
        return MmkvHelper.getInstance().getObject(cacheKey, LiveWallpaperState.class);
    }

    public boolean isVisibilityTrackingDisabled() {
        return visibilityTrackingDisabled;
    }
}
