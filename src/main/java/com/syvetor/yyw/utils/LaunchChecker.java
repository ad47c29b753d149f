/*
 * Tells whether a page is the app's only live activity, and on such a cold start loads
 * ConfigManager before answering; otherwise the callback gets true at once.
 */
package com.syvetor.yyw.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.yyw.config.ConfigManager;

public class LaunchChecker {
    public static final LaunchChecker INSTANCE = new LaunchChecker();

    /**
     * 冷启动：除了当前页面，应用没有其他存活的页面
     */
    public boolean isColdStart(Activity activity) {
        // Activities are compared by identity, and the first other one returns false; an empty
        // list, or one holding only this page, counts as a cold start.
        for (Activity other : ActivityUtils.getActivityList()) {
            if (other != activity) {
                return false;
            }
        }
        return true;
    }

    /**
     * 冷启动时先加载配置再回调
     */
    public void check(boolean coldStart, ResultCallback<Boolean> callback) {
        if (coldStart) {
            // In this branch the value the callback receives comes from ConfigManager.load, not
            // from this class.
            ConfigManager.getInstance().load(callback);
        } else {
            callback.onResult(true);
        }
    }
}
