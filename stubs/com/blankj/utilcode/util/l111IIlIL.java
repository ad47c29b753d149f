// Stand-in for an obfuscated ROM helper of the blankj utility library: answers from Build.
package com.blankj.utilcode.util;

import android.os.Build;

public final class l111IIlIL {
    // is the device a Xiaomi one
    public static boolean ii1lIiILiIL() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // is the device a Huawei one
    public static boolean LIL1IiI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // the ROM's maker and version
    public static String I1llILLILl11() {
        return Build.MANUFACTURER + " " + Build.VERSION.RELEASE;
    }
}
