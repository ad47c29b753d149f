package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.UserSession;
import com.syvetor.basis.utils.thread.ThreadUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.activity.RedPocketReceivedActivity;
import com.syvetor.yyw.launch.LaunchSource;
import com.syvetor.yyw.tracking.LaunchTracker;
import com.syvetor.yyw.manger.ShortcutTaskManager;
import com.syvetor.yyw.utils.AdSplashHelper;

public class ShortcutPolytechnicActivity extends BaseActivity {
    public static final String ACTION_CLICK_SHORTCUT_UNINSTALL
            = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_DELETE
            = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_REMOVE
            = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_TEST
            = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_REDPACK
            = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String ACTION_CLICK_SHORTCUT_WITHDRAW
            = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * 快捷方式标志
     */
    public static final String SHORTCUT_EXTRA
            = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String SHORTCUT_EXTRA_FIRST_IN
            = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean isNeedLaunchAdPage = false;
    public static boolean isNoNeedSplashScreenA2 = false;
    public static boolean launchAppByShortcut = false;


    private void checkFinishUninstallActivity() {
        ActivityUtils.finishActivity(UninstallActivity.class);
    }

    private void startActivityInternal(Intent intent) {
        LaunchSource.source
                = StringDecoder.decode(new byte[]{}, new byte[]{});
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        ThreadUtils2.execute(() -> {
            if (ACTION_CLICK_SHORTCUT_UNINSTALL.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;//禁用双开闭屏
                launchAppByShortcut = true;//通过快捷方式
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                checkFinishUninstallActivity();

                ShortcutTaskManager.getInstance()
                        .runTask(StringDecoder.decode(new byte[]{},
                                new byte[]{}), UserSession.getInstance().getUserId(), new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean state) {
                                Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                                intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                startActivityInternal(intent);
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_DELETE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;//禁用双开闭屏
                launchAppByShortcut = true;//通过快捷方式
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                checkFinishUninstallActivity();

                ShortcutTaskManager.getInstance()
                        .runTask(StringDecoder.decode(new byte[]{},
                                new byte[]{}), UserSession.getInstance().getUserId(), new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean state) {
                                Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                                intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                startActivityInternal(intent);
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_REMOVE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;//禁用双开闭屏
                launchAppByShortcut = true;//通过快捷方式
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});


                checkFinishUninstallActivity();

                ShortcutTaskManager.getInstance()
                        .runTask(StringDecoder.decode(new byte[]{},
                                new byte[]{}), UserSession.getInstance().getUserId(), new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean state) {
                                Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                                intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                startActivityInternal(intent);
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_REDPACK.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;//禁用双开闭屏
                launchAppByShortcut = true;//通过快捷方式
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ShortcutTaskManager.getInstance()
                        .runTask(StringDecoder.decode(new byte[]{},
                                new byte[]{}), UserSession.getInstance().getUserId(), new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean state) {

                                LaunchTracker.trackLaunch(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                LaunchTracker.setReferrer(StringDecoder.decode(new byte[]{},
                                        new byte[]{}));

                                LaunchSource.source
                                        = StringDecoder.decode(new byte[]{}, new byte[]{});
                                AdSplashHelper.INSTANCE.launch(RedPocketReceivedActivity.Companion.createIntent());
                            }
                        });
            } else if (ACTION_CLICK_SHORTCUT_WITHDRAW.equals(intent.getAction())) {
                isNeedLaunchAdPage = true;//启动闭屏
                isNoNeedSplashScreenA2 = true;//禁用冷启动开屏
                launchAppByShortcut = true;//通过快捷方式
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ShortcutTaskManager.getInstance()
                        .runTask(StringDecoder.decode(new byte[]{},
                                new byte[]{}), UserSession.getInstance().getUserId(), new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean state) {
                                LaunchSource.source
                                        = StringDecoder.decode(new byte[]{}, new byte[]{});
                                AdSplashHelper.INSTANCE.showSplash(false, false);
                            }
                        });

            } else if (ACTION_CLICK_SHORTCUT_TEST.equals(intent.getAction())) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ComponentManager.INSTANCE.get().provider().getTestComponent().runTest();
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + getIntent();
            }
            finish();
        });
    }
}
