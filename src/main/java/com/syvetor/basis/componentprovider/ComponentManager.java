package com.syvetor.basis.componentprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLaunchUtils;

/**
 * 各业务组件的入口：本应用没有组件接管动作或通知，主页即启动页
 */
public class ComponentManager {
    public static final ComponentManager INSTANCE = new ComponentManager();

    private final Provider provider = new Provider();
    private final MainProvider mainProvider = new MainProvider();
    private final NotificationProvider notificationProvider = new NotificationProvider();

    public ComponentManager get() {
        return INSTANCE;
    }

    public Provider provider() {
        return provider;
    }

    public MainProvider getMainProvider() {
        return mainProvider;
    }

    public NotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public static class Provider {
        private final TestComponent testComponent = new TestComponent();

        public boolean isBlocked(String action) {
            return false;
        }

        public TestComponent getTestComponent() {
            return testComponent;
        }
    }

    public static class TestComponent {
        public void runTest() {
            Context context = AppContextHolder.getContext();
            AppLaunchUtils.launchByPackage(context, context.getPackageName());
        }
    }

    public static class MainProvider {
        public boolean isMainPage(Activity activity) {
            if (activity == null) {
                return false;
            }
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            return launch != null && launch.getComponent() != null
                    && launch.getComponent().getClassName().equals(activity.getClass().getName());
        }
    }

    public static class NotificationProvider {
        public boolean handleAction(String action) {
            return false;
        }
    }
}
