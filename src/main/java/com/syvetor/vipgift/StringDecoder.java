/*
 * Wraps one shared StringCipher; decrypt forwards to decode, so both methods give the same result.
 */
package com.syvetor.vipgift;

import codec.runtime.string.cipher.impl.StringCipher;

public final class StringDecoder {
    private static final StringCipher decoder = new StringCipher();

    public static String decode(byte[] encoded, byte[] key) {
        return decoder.decrypt(encoded, key);
    }

    public static String decrypt(byte[] encoded, byte[] key) {
        return decode(encoded, key);
    }
}
