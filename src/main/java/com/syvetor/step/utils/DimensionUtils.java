package com.syvetor.step.utils;

import com.syvetor.basis.utils.AppContextHolder;

public class DimensionUtils {

    public static int getPixelSize(int dimenResId) {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(dimenResId);
    }
}
