// Stand-in for the obfuscated animation renderer's composition factory. The asset's animation is not
// parsed (a renderer is not rebuilt): every asset gives a composition of one second.
package com.airbnb.lottie;

import android.content.Context;

public class lLLLiLlL {
    // loads the composition of an asset, at once
    public static LottieResult<iIiLII1li> IiiLLI11l(Context context, String assetName) {
        return new LottieResult<>(new iIiLII1li(assetName, 1000L));
    }
}
