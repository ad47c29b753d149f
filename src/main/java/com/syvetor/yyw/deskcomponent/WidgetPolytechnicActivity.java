/*
 * Serves as a short-lived entry point for home-screen widget clicks: onCreate reads the launching
 * intent's action, runs the one matching branch, and finishes the activity. Most branches clear
 * needHotStartAdPage, set launchAppByClickWidget, decide whether the app is cold-starting, ask
 * LaunchChecker to check, then in its callback set LaunchSource.source and, unless the component
 * provider blocks the action, open a target page and/or the app's entry page. The static helpers
 * below do that navigation, either by building a one-key JSON command for ActionDispatcher or by
 * starting another app's launch intent. After the action branches, a config load reports tracking
 * event 1 when it succeeds.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.basis.action.ActionDispatcher;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.ActivityHelper;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLaunchUtils;
import com.syvetor.basis.utils.thread.ThreadUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.launch.LaunchSource;
import com.syvetor.yyw.launch.WallpaperStateManager;
import com.syvetor.yyw.placeholder.PlaceholderMarker;
import com.syvetor.yyw.stats.WidgetStats;
import com.syvetor.yyw.tracker.TrackerHolder;
import com.syvetor.yyw.utils.AdSplashHelper;
import com.syvetor.yyw.utils.LaunchChecker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetPolytechnicActivity extends BaseActivity {
    /**
     * Static flag shared with other code; every action branch except the open-app one sets it to
     * false, and nothing here sets it back to true.
     */
    public static boolean needHotStartAdPage;
    /**
     * Static flag set to true by the branches that go through LaunchChecker; the open-app and scan
     * branches leave it unchanged, and it is never reset here.
     */
    public static boolean launchAppByClickWidget;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.init(this);
        // All intent handling is handed to ThreadUtils2, and finish() is called right after this
        // call returns, so the activity never stays on screen as a visible page.
        ThreadUtils2.runOnUiThread(() -> {
            final Intent intent = getIntent();
            // A null intent skips every action branch, but the config load below still runs.
            if (intent != null) {
                final String action = intent.getAction();
                // The constant is on the left of equals, so a null action is simply no match; with
                // every later branch written the same way, a null action falls through all of
                // them.
                if (BaseAppWidgetProvider.ACTION_OPEN_APP.equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    EventBus.getDefault().post(new PlaceholderMarker());
                    //更新组件
                    RechargeAppWidgetProvider4x1.refreshWidget(AppContextHolder.getContext());
                    WallpaperStateManager.setActive(true);

                    WidgetStats.setWidgetLaunched(true);

                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    // The cold-start flag is captured before the asynchronous check, so the
                    // callback acts on the state at click time and not on whatever activities
                    // exist when it fires.
                    final boolean coldStart = isColdStartUp();

                    // The Boolean passed to onResult is ignored: the widget-click report, the
                    // widget refresh and the navigation all run whatever result the check gives.
                    LaunchChecker.INSTANCE.check(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean unused) {
                            WidgetStats.reportWidgetClick();
                            RechargeAppWidgetProvider4x1.refreshWidget(AppContextHolder.getContext());
                            // uesWXDo runs the lambda on the current thread straight away, so the
                            // source is set before the block check and the navigation.
                            uesWXDo(() -> {
                                LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // When the provider blocks this action, LaunchSource.source is
                                // still set but no page opens.
                                if (!(ComponentManager.INSTANCE.get().provider().isBlocked(action))) {
                                    openAdPageInternal(coldStart);
                                }
                            });

                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    goToScanPage(WidgetPolytechnicActivity.this);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    LaunchChecker.INSTANCE.check(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean unused) {
                            uesWXDo(() -> {
                                LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!(ComponentManager.INSTANCE.get().provider().isBlocked(action))) {
                                    // The target page is dispatched first, then the app or entry
                                    // page is brought up for the same cold-start value.
                                    goToBigWheel();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    LaunchChecker.INSTANCE.check(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean unused) {
                            uesWXDo(() -> {
                                LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!(ComponentManager.INSTANCE.get().provider().isBlocked(action))) {
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final LaunchChecker checker = LaunchChecker.INSTANCE;
                    // Unlike the other branches, cold start is judged by LaunchChecker.isColdStart
                    // instead of isColdStartUp.
                    final boolean coldStart = checker.isColdStart(WidgetPolytechnicActivity.this);
                    checker.check(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean unused) {
                            uesWXDo(() -> {
                                LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!(ComponentManager.INSTANCE.get().provider().isBlocked(action))) {
                                    // Splash choice traced: hot start with the main page on top
                                    // calls showSplash(false, false); hot start over any other
                                    // page calls showSplash(true, false); cold start calls
                                    // showSplash(false, false).
                                    if (!coldStart) {
                                        if (ComponentManager.INSTANCE.get().getMainProvider().isMainPage(ActivityUtils.getTopActivity())) {
                                            AdSplashHelper.INSTANCE.showSplash(false, false);
                                        } else {
                                            AdSplashHelper.INSTANCE.showSplash(true, false);
                                        }

                                    } else {
                                        AdSplashHelper.INSTANCE.showSplash(false, false);
                                    }
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    LaunchChecker.INSTANCE.check(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean unused) {
                            uesWXDo(() -> {
                                LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!(ComponentManager.INSTANCE.get().provider().isBlocked(action))) {
                                    // Same steps as the red-pocket branch above, selected by a
                                    // different action string.
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    LaunchChecker.INSTANCE.check(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean unused) {
                            uesWXDo(() -> {
                                LaunchSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!(ComponentManager.INSTANCE.get().provider().isBlocked(action))) {
                                    // Same steps as the red-pocket branch above, selected by a
                                    // different action string.
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });

                        }
                    });
                }
            }
            // Runs for every intent, matched or not; tracking event 1 is sent only when the load
            // reports true.
            ConfigManager.getInstance().load(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (value) {
                        TrackerHolder.INSTANCE.tracker().track(1);
                    }
                }
            });

        });
        // Called right after the work is handed off above; the branches reach their targets
        // through the application context, ARouter or static helpers, not through this activity.
        finish();
    }


    /**
     * Treats the launch as cold when this activity is the only one, or when none is listed.
     */
    private boolean isColdStartUp() {
        List<Activity> activities = ActivityUtils.getActivityList();
        final String activityName = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String log = StringDecoder.decode(new byte[]{}, new byte[]{}) + activityName + ((activities == null) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : (activities.size()));
        // Traced: no list or an empty list gives true; a list holding only this gives true; a list
        // holding one other activity gives false; any two or more gives false.
        return (activities == null || activities.size() < 2) && (activities == null || activities.size() != 1 || activities.get(0) == this);
    }

    /**
     * 激活的是广告页
     */
    public static void openAdPageInternal(boolean coldStart) {
        // On a cold start the app is launched through its own package name; on a hot start
        // navigation happens only when the top activity is not the main page.
        if (coldStart) {
            AppLaunchUtils.launchByPackage(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        } else {
            boolean middle = ComponentManager.INSTANCE.get().getMainProvider().isMainPage(ActivityUtils.getTopActivity());
            if (!middle) {
                // If the main page is already on top, nothing is opened, so the user stays where
                // they are.
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }
        }
    }

    /**
     * 跳转至转盘
     */
    public static void goToBigWheel() {
        // Builds a single key/value command that ActionDispatcher interprets as a page to open.
        JSONObject openPageJsonObj = new JSONObject();
        try {
            openPageJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, in which case the dispatched string is an empty object,
        // "{}".
        ActionDispatcher.getInstance().dispatch(openPageJsonObj.toString());
    }

    public static void goToGetRedPocket() {
        // Same shape as goToBigWheel, with its own key and value strings.
        JSONObject openPageJsonObj = new JSONObject();
        try {
            openPageJsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionDispatcher.getInstance().dispatch(openPageJsonObj.toString());
    }

    /**
     * 跳转至扫一扫
     */
    public static void goToScanPage(Context context) {
        // Checks by package name whether the target app is installed; if it is not, only a short
        // toast is shown.
        boolean installedAlipay = AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (installedAlipay) {
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (intent != null) {
                    // The boolean extra is added only when the package manager returns a launch
                    // intent.
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }
                // Any exception from building or starting the intent is caught and dropped, so a
                // failed launch shows nothing to the user.
                context.startActivity(intent);
            } catch (Exception e) {
            }

        } else {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private final void gotoZfbScanPage() {
        // Differs from goToScanPage by starting an implicit intent built from an action and a data
        // URI rather than the package's launch intent.
        boolean installedAlipay = AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (installedAlipay) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
            startActivity(intent);
        } else {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void uesWXDo(Runnable runnable) {
        // A null runnable is a no-op; otherwise it runs synchronously on the caller's thread.
        if (runnable != null) {
            runnable.run();
        }
    }


}
