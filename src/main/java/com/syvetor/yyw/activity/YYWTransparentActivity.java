/*
 * Acts as a route target that does all its work in onCreate and closes at once without showing
 * content, while onNewIntent forwards each incoming intent to the analytics push tracker.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.wallpager.WallpaperHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Transparent activity that reads the "type" route parameter via ARouter
 * and, when it matches the expected type, triggers the wallpaper helper
 * before finishing.
 */
@Route(path = "/gz_yyw/activity/YYWTransparentActivity")
public class YYWTransparentActivity extends Activity {

    @Autowired(name = "type")
    public String routeType;

    public final String expectedType = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the check below because it fills routeType from the launching
        // intent; without it the field stays null and nothing is triggered.
        ARouter.getInstance().inject(this);

        // The empty check covers null, so a launch without the type parameter just finishes;
        // equals is called on the decoded value, which is never null here.
        if (!TextUtils.isEmpty(routeType) && expectedType.equals(routeType)) {
            WallpaperHelper.Companion.getInstance().trigger();
        }

        // Finishes on every path, whether or not the wallpaper helper was triggered.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
