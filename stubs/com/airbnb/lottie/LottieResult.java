// Stand-in for the Lottie animation renderer's loading result: holds the composition.
package com.airbnb.lottie;

public class LottieResult<V> {
    private final V value;

    LottieResult(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
