// Stand-in for an obfuscated screen helper of the blankj utility library: the screen's size in pixels.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class i1llL {
    public static int i111L1iiil() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int I1Li1() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
