/*
 * Holds build-wide constants: a debug flag, a numeric version code with its major version, and
 * three texts decoded once during static initialization.
 */
package com.syvetor.yyw;

import com.syvetor.vipgift.StringDecoder;

public final class YywConfig {
    public static final boolean debugEnabled = false;
    public static final int versionCode = 22000600;

    public static final String primaryText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondaryText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tertiaryText = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Integer majorVersion = 22;
}
