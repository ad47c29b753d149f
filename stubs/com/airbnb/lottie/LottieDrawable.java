// Stand-in for the obfuscated animation renderer's drawable (a renderer is not rebuilt here).
// Its animator really runs and calls the update listeners; draw paints one solid placeholder shape in its bounds.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class LottieDrawable extends Drawable {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private iIiLII1li composition;

    public LottieDrawable() {
        paint.setColor(Color.rgb(255, 152, 0));
        animator.addUpdateListener(animation -> invalidateSelf());
    }

    // merge paths: nothing to merge in a placeholder
    public void lL1l1(boolean enable) {
    }

    // sets the composition
    public boolean LI1ilIliL(iIiLII1li composition) {
        this.composition = composition;
        if (composition != null) {
            animator.setDuration(composition.durationMillis);
        }
        return composition != null;
    }

    // sets the repeat count
    public void il1I1(int count) {
        animator.setRepeatCount(count);
    }

    // adds an animator update listener
    public void I1llILLILl11(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public void start() {
        if (composition != null) {
            animator.start();
        }
    }

    // cancels the animation
    public void lilII() {
        animator.cancel();
    }

    // clears the composition
    public void lll1LI1l() {
        animator.cancel();
        composition = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (composition != null) {
            canvas.drawOval(new RectF(getBounds()), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
