/*
 * Adapts ReviewSurfaceView to ISurfaceView. init stores the preview test and attaches the holder,
 * and wallpaper visibility maps straight to rendering visibility; the surface and touch methods
 * are inherited from the parent.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.view.SurfaceHolder;

import com.syvetor.wallpager.ReviewSurfaceView;

import java.util.function.BooleanSupplier;

public class SurfaceView1 extends ReviewSurfaceView implements ISurfaceView {
    /**
     * Null until init runs; SurfaceView2 reads it.
     */
    protected BooleanSupplier isPreview;

    public SurfaceView1(Context context) {
        super(context);
    }

    @Override
    public void init(SurfaceHolder holder, BooleanSupplier isPreview) {
        this.isPreview = isPreview;
        attachSurfaceHolder(holder);
    }

    @Override
    public void setWallpaperVisible(boolean visible) {
        setRenderingVisible(visible);
    }
}
