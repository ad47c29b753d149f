// Stand-in for an obfuscated activity helper of the blankj utility library (see Utils).
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class Lil1I_2 {
    // the top activity
    public static Activity IIliIillI1l() {
        return Utils.topActivity();
    }

    // the live activities, oldest first
    public static List<Activity> ill11l1li() {
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    // finishes every live activity of the class
    public static void I1Li1(Class<? extends Activity> clazz) {
        for (Activity activity : ill11l1li()) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }
}
