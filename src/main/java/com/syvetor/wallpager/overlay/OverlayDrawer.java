package com.syvetor.wallpager.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 壁纸上层的占位图形：底部一条半透明色带
 */
public class OverlayDrawer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float height;

    public OverlayDrawer(Context context) {
        paint.setColor(Color.argb(160, 33, 150, 243));
        height = 48 * context.getResources().getDisplayMetrics().density;
    }

    public void draw(Canvas canvas) {
        canvas.drawRect(0, canvas.getHeight() - height, canvas.getWidth(), canvas.getHeight(), paint);
    }
}
