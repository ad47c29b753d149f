/*
 * Turns a tap on a notification view into an app launch: the intent's action selects a branch,
 * which logs a click statistic, then asks the splash ad manager to show a splash, and only in that
 * splash's callback routes onward. Onward routing goes through launchApp, which first lets the
 * notification provider handle the action and falls back to launchAppInternal, or, in one branch,
 * through AdSplashHelper directly. Whether the process was cold-started is read once and used both
 * for the cold-start statistic and for the launch choice. The activity finishes itself right after
 * dispatching, so it only acts as a pass-through target for notification PendingIntents.
 */
package com.syvetor.yyw.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLaunchUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.manger.SplashAdManager;
import com.syvetor.yyw.launch.LaunchSource;
import com.syvetor.yyw.statistics.StatReporter;
import com.syvetor.yyw.statistics.StatisticsReporter;
import com.syvetor.yyw.utils.AdSplashHelper;
import com.syvetor.yyw.utils.LaunchChecker;

public class YYWNotificationPolytechnicActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole dispatch, including the final finish(), runs inside this lambda on the main
        // thread.
        ThreadUtils.runOnUiThread(() -> {
            String action = getIntent().getAction();
            // Captured once, before any splash is shown, and made final so every deferred callback
            // below uses the same answer even after this activity is gone.
            final boolean coldStartUp = LaunchChecker.INSTANCE.isColdStart(this);
            // Dispatch on the notification button that started this activity
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // The first argument groups the click by branch: 1 for these buttons, 2 for the
                // later pair, 3 for the overlay; only the overlay branch passes a non-empty id.
                StatReporter.reportNotificationClick(1, "");
                // Nothing past this point happens until the splash manager calls back; the Boolean
                // it delivers is ignored.
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StatReporter.reportNotificationClick(1, "");
                    setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            Runnable r = () -> {
                                // The provider gets first chance at the action; the splash helper
                                // runs only when handleAction returns false.
                                if (!ComponentManager.INSTANCE.get().getNotificationProvider().handleAction(action)) {
                                    LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    // On a warm start the first showSplash flag is true only when
                                    // the top activity is not the main page; a cold start always
                                    // passes false, false.
                                    if (!coldStartUp) {
                                        if (ComponentManager.INSTANCE.get().getMainProvider().isMainPage(ActivityUtils.getTopActivity())) {
                                            AdSplashHelper.INSTANCE.showSplash(false, false);
                                        } else {
                                            AdSplashHelper.INSTANCE.showSplash(true, false);
                                        }
                                    } else {
                                        AdSplashHelper.INSTANCE.showSplash(false, false);
                                    }
                                }
                            };
                            // The runnable runs at once, on whatever thread delivered the splash
                            // callback.
                            r.run();
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StatReporter.reportNotificationClick(2, "");
                    setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                            launchApp(coldStartUp, action);
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StatReporter.reportNotificationClick(2, "");
                    setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                            AdSplashHelper.INSTANCE.openPage(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // The overlay id is read before the overlay is dismissed in the callback, so
                    // the report still names the overlay that was tapped.
                    StatReporter.reportNotificationClick(3, NotificationHelper.getInstance().getOverlayId());
                    // Overlay taps use their own splash helper so a cold start is logged with the
                    // overlay cold-start statistic instead of the notification one.
                    setOverlayNotificationSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            // The overlay stays up while the splash runs and is removed only once
                            // the splash callback fires.
                            NotificationHelper.getInstance().dismissOverlay();
                            LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                            launchApp(coldStartUp, action);
                        }
                    });
                }
            } else {
                StatReporter.reportNotificationClick(1, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            }
            // Runs as soon as the splash requests are issued, whether or not their callbacks have
            // fired, so the callbacks rely on static helpers and the current top activity rather
            // than on this instance.
            finish();
        });
    }

    /**
     * Logs a cold start when needed, then shows the notification splash over whatever activity is
     * on top and hands its result to callback.
     */
    private void setCustomSplashPosition(final boolean isColdStartUp, final ResultCallback<Boolean> callback) {
        if (isColdStartUp) {
            StatisticsReporter.reportNotificationColdStart();
        }
        SplashAdManager.getInstance().showSplash(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityUtils.getTopActivity(), callback);
    }

    /**
     * Same as setCustomSplashPosition but logs the overlay cold-start statistic and passes its own
     * splash key.
     */
    private void setOverlayNotificationSplashPosition(final boolean isColdStartUp, final ResultCallback<Boolean> callback) {
        if (isColdStartUp) {
            StatisticsReporter.reportOverlayColdStart();
        }
        SplashAdManager.getInstance().showSplash(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityUtils.getTopActivity(), callback);
    }

    /**
     * The notification provider returns true when it consumed the action; only otherwise does the
     * default launch run.
     */
    private void launchApp(boolean coldStartUp, String action) {
        if (!ComponentManager.INSTANCE.get().getNotificationProvider().handleAction(action)) {
            launchAppInternal(coldStartUp);
        }
    }

    /**
     * Warm start on the main page: nothing happens. Warm start elsewhere: the router opens the
     * decoded route. Cold start: the app is launched by its own package name from the application
     * context.
     */
    private static void launchAppInternal(final boolean coldStartUp) {
        if (!coldStartUp) {
            if (!ComponentManager.INSTANCE.get().getMainProvider().isMainPage(ActivityUtils.getTopActivity())) {
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }
        } else {
            AppLaunchUtils.launchByPackage(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        }
    }
}
