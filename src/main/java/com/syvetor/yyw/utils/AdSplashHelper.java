/*
 * Runs the splash flow in front of the app's own pages. Unless the ad is skipped, SplashAdManager
 * is asked for a hot or cold splash ad on the top activity. Its callback opens
 * ShowSplashScreenActivity over whatever activity is then on top. The runnable handed to that page
 * calls LauncherHelper.dragBack and then an optional next step: nothing, a route navigation or an
 * intent start, depending on the entry method.
 */
package com.syvetor.yyw.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;
import com.syvetor.yyw.launcher.LauncherHelper;
import com.syvetor.yyw.manger.SplashAdManager;

public class AdSplashHelper {
    public static final AdSplashHelper INSTANCE = new AdSplashHelper();

    /**
     * 展示开屏（hot 为热启动位），开屏页关闭后拉起应用主页
     */
    public void showSplash(boolean hot, boolean skipAd) {
        show(hot, skipAd, null);
    }

    /**
     * 同 showSplash，之后打开路由页面
     */
    public void openPage(String route, boolean skipAd) {
        // openPage always uses the hot position; a null or empty route skips navigation, but
        // dragBack still runs.
        show(true, skipAd, () -> {
            if (!TextUtils.isEmpty(route)) {
                ARouter.getInstance().build(route).navigation();
            }
        });
    }

    /**
     * 同 showSplash，之后打开该页面
     */
    public void launch(Intent intent) {
        // launch never skips the ad; NEW_TASK is added because the intent is started from the
        // application context rather than from an activity.
        show(true, false, () -> AppContextHolder.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    private void show(boolean hot, boolean skipAd, Runnable next) {
        // getTopActivity is read when this runnable runs, not when show is called, so after an ad
        // the page opens over the activity on top at that moment.
        Runnable showSplashScreen = () -> ShowSplashScreenActivity.start(ActivityUtils.getTopActivity(), () -> {
            LauncherHelper.dragBack();
            if (next != null) {
                next.run();
            }
        });
        if (skipAd) {
            showSplashScreen.run();
        } else {
            // The callback's argument is ignored, so the splash page opens whatever the ad step
            // reports.
            SplashAdManager.getInstance().showSplash(hot ? "hot" : "cold", ActivityUtils.getTopActivity(), shown -> showSplashScreen.run());
        }
    }
}
