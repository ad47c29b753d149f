// Stand-in for an obfuscated toast helper of the blankj utility library.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class LLiliIi1Ll {
    // shows the text in a short toast
    public static void LiIl1Ii111(CharSequence text) {
        ThreadUtils.lLL1lLI11(() -> Toast.makeText(Utils.app, text, Toast.LENGTH_SHORT).show());
    }
}
