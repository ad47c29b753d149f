// Stand-in for the blankj utility library's ActivityUtils (see Utils).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    public static Activity getTopActivity() {
        return Utils.topActivity();
    }
}
