package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("basis_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferencesHelper getInstance(Context context) {
        return new PreferencesHelper(context);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public void save() {
        editor.apply();
    }
}
