/*
 * Variant that renders only while the wallpaper is visible and not shown as a preview.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;

/**
 * A/B 实验组：预览时不绘制，只在设为壁纸后绘制
 */
public class SurfaceView2 extends SurfaceView1 {

    public SurfaceView2(Context context) {
        super(context);
    }

    @Override
    public void setWallpaperVisible(boolean visible) {
        // isPreview is assigned by init, so init must run before this call, or dereferencing it
        // throws a NullPointerException.
        setRenderingVisible(visible && !isPreview.getAsBoolean());
    }
}
