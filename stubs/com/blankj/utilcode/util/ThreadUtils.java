// Stand-in for an obfuscated thread helper of the blankj utility library.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    // runs the task on the UI thread: at once when called there, else posted to it
    public static void lLL1lLI11(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
