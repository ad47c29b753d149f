// Stand-in for an obfuscated app helper of the blankj utility library.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class I1llILLILl11_2 {
    // the app's own package name
    public static String lI1IIlilllii() {
        return Utils.app.getPackageName();
    }

    // is the app of that package installed
    public static boolean LLilII(String packageName) {
        try {
            Utils.app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
