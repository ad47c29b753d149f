/*
 * Holds seven string constants and one Uri, each produced by StringDecoder when the class first
 * loads. Decoding therefore runs once, and every later read returns the same value.
 */
package com.syvetor.step.step.miui;

import android.net.Uri;

import com.syvetor.vipgift.StringDecoder;

public class MiuiConstants {
    public static final String stringConstant01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String stringConstant07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The Uri is also parsed once, from decoded text, during class initialisation.
     */
    public static final Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
}
