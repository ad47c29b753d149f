/*
 * Contract a live-wallpaper engine uses to drive a drawing view: init hands over the SurfaceHolder
 * and a preview test, the surface methods follow the holder's create, change and destroy
 * lifecycle, touches are forwarded, and wallpaper visibility is passed in.
 */
package com.syvetor.yyw.wallpager;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.function.BooleanSupplier;

/**
 * 动态壁纸引擎使用的绘制视图
 */
public interface ISurfaceView {
    void init(SurfaceHolder holder, BooleanSupplier isPreview);

    void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void surfaceCreated(SurfaceHolder holder);

    void surfaceDestroyed(SurfaceHolder holder);

    boolean onTouchEvent(MotionEvent event);

    void setWallpaperVisible(boolean visible);
}
