// Stand-in for the splash ad service (an ad network is not rebuilt here): it has no ad to show,
// so every request answers false at once.
package com.syvetor.yyw.manger;

import android.app.Activity;

import com.syvetor.basis.callback.ResultCallback;

public class SplashAdManager {
    private static final SplashAdManager INSTANCE = new SplashAdManager();

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public void showSplash(String position, Activity activity, ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
