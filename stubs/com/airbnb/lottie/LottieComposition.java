// Stand-in for the Lottie animation renderer's composition (a renderer is not rebuilt here):
// it only names the asset that it stands for and how long one run of it lasts.
package com.airbnb.lottie;

public class LottieComposition {
    final String assetName;
    final long durationMillis;

    LottieComposition(String assetName, long durationMillis) {
        this.assetName = assetName;
        this.durationMillis = durationMillis;
    }
}
