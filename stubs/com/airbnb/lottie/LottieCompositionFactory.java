// Stand-in for the Lottie animation renderer's composition factory. The asset's animation is not
// parsed (a renderer is not rebuilt, and the asset the app names is hidden): every asset gives a composition of one second.
package com.airbnb.lottie;

import android.content.Context;

public class LottieCompositionFactory {
    public static LottieResult<LottieComposition> fromAssetSync(Context context, String assetName) {
        return new LottieResult<>(new LottieComposition(assetName, 1000L));
    }
}
