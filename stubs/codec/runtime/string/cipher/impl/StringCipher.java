// Stand-in for the string-hiding runtime that the build tool ships. It decodes nothing:
// the data comes back as UTF-8 text unchanged, so every hidden string reads as it is stored.
package codec.runtime.string.cipher.impl;

import java.nio.charset.StandardCharsets;

public class StringCipher {
    public String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
