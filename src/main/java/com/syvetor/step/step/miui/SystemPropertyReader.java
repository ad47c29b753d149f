/*
 * Reports whether a boolean system property is enabled, and only on Xiaomi devices running below
 * API 35. The property is read by reflection, with the class name, method name and key all decoded
 * at runtime.
 */
package com.syvetor.step.step.miui;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    // Reads a boolean system property through reflection, falling back to the default on failure
    private static boolean getBooleanProperty(String key, boolean defaultValue) {
        try {
            Class<?> systemPropertiesClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method getBooleanMethod = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, boolean.class);
            // The receiver is null because the reflected method is static; the Boolean result is
            // then unboxed.
            return (Boolean) getBooleanMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean isPropertyEnabled() {
        if (RomUtils.isXiaomi()) {
            // On API 35 and newer this returns false without reading the property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return false;
            }
            // If the property is absent or cannot be read, the result is false.
            return getBooleanProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
        return false;
    }
}
