package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;

public class AppLaunchUtils {

    public static void launchByPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
