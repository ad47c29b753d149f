// Stand-in for the obfuscated animation renderer's loading result: holds the composition.
package com.airbnb.lottie;

public class LottieResult<V> {
    private final V value;

    LottieResult(V value) {
        this.value = value;
    }

    // the loaded value
    public V l1iI1Ii() {
        return value;
    }
}
