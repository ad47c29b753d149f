/*
 * Renders wallpaper frames on a background HandlerThread: a screen-sized background bitmap, then a
 * Lottie animation placed near the bottom centre, then an overlay. surfaceCreated starts a new
 * render thread and posts startRendering to it. That draws one frame and starts the Lottie
 * drawable, whose update listener posts drawFrame on every animation tick. postRender drops any
 * queued work first, so only the newest frame request waits. The visible flag, set by the engine,
 * gates drawing, and drawFrame and surfaceDestroyed lock the same view monitor.
 */
package com.syvetor.wallpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.step.R;
import com.syvetor.step.utils.DimensionUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.wallpager.overlay.OverlayDrawer;

public class ReviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Pixel offsets used in drawLottie: a shift to the right of centre, and the gap kept below the
     * animation.
     */
    private static final int horizontalOffset = DimensionUtils.getPixelSize(R.dimen.gz_dp_10);
    private static final int bottomMargin = DimensionUtils.getPixelSize(R.dimen.gz_dp_180);

    /**
     * HandlerThread whose handler is created lazily on its own looper. An optional refresh
     * callback drives an endlessly repeating ValueAnimator that reposts the callback on each
     * update.
     */
    public static class RenderThread extends HandlerThread implements ValueAnimator.AnimatorUpdateListener {
        private Handler handler;
        private ValueAnimator frameAnimator;
        private final Runnable refreshCallback;

        public RenderThread(Runnable runnable) {
            super(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            refreshCallback = runnable;
        }

        /**
         * Starts at most once, and never when there is no refresh callback.
         */
        private void startFrameAnimator() {
            if (refreshCallback != null && frameAnimator == null) {
                // The animated values are ignored; the infinite 0-to-1 animator only serves as a
                // per-frame tick.
                frameAnimator = ValueAnimator.ofInt(0, 1);
                frameAnimator.setRepeatCount(ValueAnimator.INFINITE);
                frameAnimator.addUpdateListener(this);
                frameAnimator.start();
            }
        }

        private void runAndScheduleNext(Runnable runnable) {
            runnable.run();
            startFrameAnimator();
        }

        /**
         * Clears queued work and cancels the tick animator; a later postRender builds a new
         * handler.
         */
        public void stopRendering() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (frameAnimator != null) {
                frameAnimator.cancel();
                frameAnimator = null;
            }
        }

        /**
         * getLooper needs the thread to have been started, so start must be called before the
         * first post.
         */
        public void postRender(Runnable runnable) {
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            // Coalesces requests: if two posts arrive before the looper runs either, only the
            // second runs.
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> {
                runAndScheduleNext(runnable);
            });
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            postRender(refreshCallback);
        }

        @Override
        public synchronized void start() {
            super.start();
        }
    }

    private SurfaceHolder surfaceHolder;
    private Bitmap background;
    private RenderThread renderThread;
    private OverlayDrawer overlayDrawer;
    private LottieDrawable lottieDrawable;
    /**
     * Screen metrics are read once when the view is built, and these fields drive all placement.
     */
    private final int viewWidth = ScreenUtils.getScreenWidth();
    private final int centerX = this.viewWidth / 2;
    private final int viewHeight = ScreenUtils.getScreenHeight();
    /**
     * Starts false, so nothing is drawn until the engine reports the wallpaper visible.
     */
    private boolean visible;
    private boolean surfaceReady;

    public ReviewSurfaceView(Context context) {
        this(context, null);
    }

    public ReviewSurfaceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public ReviewSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, -1);
    }

    public ReviewSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // The background is loaded now and again on every frame, and the view's own holder gets
        // this callback as well.
        background = WallpaperPreviewLauncher.getInstance().getReviewBackground();
        surfaceHolder = super.getHolder();
        surfaceHolder.addCallback(this);
    }

    private void scheduleDraw(ValueAnimator valueAnimator) {
        // Reads the field once into a local because surfaceDestroyed may clear it on another
        // thread.
        RenderThread thread = renderThread;
        if (thread != null) {
            thread.postRender(() -> {
                drawFrame();
            });
        }
    }

    private void drawFrame() {
        // Holding the view monitor makes surfaceDestroyed wait until a frame in progress has
        // finished.
        synchronized (this) {
            if (!visible) {
                return;
            }
            Canvas canvas = null;
            SurfaceHolder holder = null;
            try {
                try {
                    holder = surfaceHolder;
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        // Draw order sets stacking: the background first, then the animation, then
                        // the overlay on top.
                        drawBackground(canvas);
                        drawLottie(canvas);
                        drawOverlay(canvas);
                    }
                } catch (Exception ignored) {
                    // Exceptions from locking or drawing are swallowed so the unlock below still
                    // runs.
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                }
            } catch (Throwable th) {
                // Errors that the inner catch misses still unlock the canvas before being
                // rethrown.
                if (holder != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception ignored) {
                    }
                }
                throw th;
            }
            // The canvas is posted back even when locking returned null; failures here are ignored
            if (holder != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        // The bitmap is drawn at the origin with no scaling; it fits because the launcher crops it
        // to the screen size.
        background = WallpaperPreviewLauncher.getInstance().getReviewBackground();
        canvas.drawBitmap(background, 0, 0, null);
    }

    /**
     * Loads the composition synchronously from an asset, gives the drawable fixed bounds of 192 by
     * 284 dp, and loops forever. Each animator update asks the render thread for a new frame.
     */
    private void startLottieAnimation() {
        lottieDrawable = new LottieDrawable();
        lottieDrawable.enableMergePathsForKitKatAndAbove(true);
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(getContext(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{})).getValue();
        lottieDrawable.setComposition(composition);
        lottieDrawable.setRepeatCount(ValueAnimator.INFINITE);
        lottieDrawable.setBounds(0, 0, DimensionUtils.getPixelSize(R.dimen.gz_dp_192), DimensionUtils.getPixelSize(R.dimen.gz_dp_284));
        lottieDrawable.addAnimatorUpdateListener(valueAnimator -> {
            scheduleDraw(valueAnimator);
        });
        lottieDrawable.start();
    }

    private void startRendering() {
        // Draws once before the animation loads, so the background shows straight away if the
        // wallpaper is visible.
        drawFrame();
        startLottieAnimation();
    }

    private void drawOverlay(Canvas canvas) {
        if (overlayDrawer == null) {
            overlayDrawer = new OverlayDrawer(getContext());
        }
        overlayDrawer.draw(canvas);
    }

    /**
     * The drawable is placed by translation: its horizontal centre sits horizontalOffset right of
     * screen centre, and its bottom sits bottomMargin above the screen bottom. For example, with a
     * 1080 by 2340 screen, bounds of 600 by 850, an offset of 30 and a margin of 540, x = 540 -
     * 300 + 30 = 270 and y = 2340 - (850 + 540) = 950.
     */
    private void drawLottie(Canvas canvas) {
        if (lottieDrawable != null) {
            // save and restore keep the translation from shifting the overlay drawn afterwards.
            canvas.save();
            canvas.translate(centerX - lottieDrawable.getBounds().width() / 2 + horizontalOffset,
                    viewHeight - (lottieDrawable.getBounds().height() + bottomMargin));
            lottieDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public SurfaceHolder getHolder() {
        // The constructor sets this field, so callers get the attached holder, which is the
        // engine's once attachSurfaceHolder has run.
        if (surfaceHolder != null) {
            return surfaceHolder;
        }
        return super.getHolder();
    }

    public void setRenderingVisible(boolean isVisible) {
        visible = isVisible;
    }

    /**
     * Later frames lock this holder's canvas; the view's own holder keeps its earlier callback
     * registration too.
     */
    public void attachSurfaceHolder(SurfaceHolder customSurfaceHolder) {
        surfaceHolder = customSurfaceHolder;
        surfaceHolder.addCallback(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (renderThread != null) {
            renderThread.stopRendering();
            renderThread.quitSafely();
            renderThread = null;
        }
        // A null refresh callback means the thread never starts its tick animator; redraws come
        // only from Lottie updates.
        renderThread = new RenderThread(null);
        renderThread.start();
        renderThread.postRender(() -> {
            startRendering();
        });
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        synchronized (this) {
            // Runs under the same monitor as drawFrame, so teardown cannot interleave with a frame
            // being drawn.
            if (renderThread != null) {
                renderThread.quitSafely();
                renderThread = null;
            }
            if (lottieDrawable != null) {
                lottieDrawable.cancelAnimation();
                lottieDrawable.clearComposition();
                lottieDrawable = null;
            }
        }
    }
}
