// Stand-in for the Lottie animation renderer's drawable (a renderer is not rebuilt here).
// Its animator really runs and calls the update listeners until it is cancelled (from any thread);
// draw paints one solid placeholder shape in its bounds.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LottieDrawable extends Drawable {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ValueAnimator.AnimatorUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean running;
    private LottieComposition composition;

    public LottieDrawable() {
        paint.setColor(Color.rgb(255, 152, 0));
        animator.addUpdateListener(animation -> {
            if (!running) {
                animation.cancel();
                return;
            }
            invalidateSelf();
            for (ValueAnimator.AnimatorUpdateListener listener : listeners) {
                listener.onAnimationUpdate(animation);
            }
        });
    }

    // merge paths: nothing to merge in a placeholder
    public void enableMergePathsForKitKatAndAbove(boolean enable) {
    }

    public boolean setComposition(LottieComposition composition) {
        this.composition = composition;
        if (composition != null) {
            animator.setDuration(composition.durationMillis);
        }
        return composition != null;
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Without a composition this does nothing, unlike Lottie, which keeps the start and plays once
     * a composition is set.
     */
    public void start() {
        if (composition != null) {
            running = true;
            animator.start();
        }
    }

    public void cancelAnimation() {
        running = false;
        animator.cancel();
    }

    public void clearComposition() {
        cancelAnimation();
        composition = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (composition != null) {
            // Paints one orange oval over the bounds while a composition is set, unlike Lottie,
            // which renders the composition's frames.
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
