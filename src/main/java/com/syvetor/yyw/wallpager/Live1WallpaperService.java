/*
 * Runs a live wallpaper whose drawing is handed to one of two surface view classes, while its
 * engine watches how the preview is shown and hidden. WallpaperEngine passes surface lifecycle,
 * touch and visibility callbacks to the chosen ISurfaceView. It turns launcher offsets into a page
 * number for WallpaperPageManager and reports visibility to VisibilityTracker. When a preview
 * hides under the timing rules, it schedules a delayed desk component check that may show
 * WallpaperGuide, and it may post a NestedPlaceholderMarker on EventBus. The flags
 * screenStateChanged and previewExitHandled and the static firstPreviewTime live on the service,
 * so every engine it creates reads and writes them.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.settings.BasisSettings;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.ScreenStateWatcher;
import com.syvetor.basis.utils.thread.ThreadUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.deskcomponent.DeskComponentHelper;
import com.syvetor.yyw.guide.WallpaperGuide;
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;
import com.syvetor.yyw.placeholder.nested.NestedPlaceholderMarker;
import com.syvetor.yyw.tracker.VisibilityTracker;
import com.syvetor.yyw.tracker.WallpaperStatus;

import org.greenrobot.eventbus.EventBus;

public class Live1WallpaperService extends WallpaperService {
    /**
     * Set once, when the first preview in the process becomes visible, and never reset here; zero
     * means no preview has been shown yet.
     */
    public static long firstPreviewTime = 0;
    /**
     * Holds only the most recently created engine, since each onCreateEngine call overwrites it.
     */
    private WallpaperEngine engine;
    /**
     * Set when a preview hide triggers exit handling and cleared when a preview becomes visible
     * again; the screen watcher checks it so that a handled exit is not replayed.
     */
    private boolean previewExitHandled;

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.decrypt(new byte[]{}, new byte[]{});
        StringDecoder.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public Engine onCreateEngine() {
        StringDecoder.decrypt(new byte[]{}, new byte[]{});
        StringDecoder.decrypt(new byte[]{}, new byte[]{});
        // The service itself is the Context given to both the screen watcher and the surface view.
        engine = new WallpaperEngine(this);
        return engine;
    }

    public class WallpaperEngine extends Engine {
        private final Context context;
        private final ScreenStateWatcher screenStateWatcher;
        /**
         * Created lazily in initSurfaceView and then kept, so the view variant is chosen once per
         * engine.
         */
        private ISurfaceView surfaceView;
        /**
         * Set in onDestroy so that a hide arriving during teardown does not trigger exit handling.
         */
        private boolean destroyed;
        /**
         * Uptime in milliseconds of the last preview show, compared against the uptime at hide.
         */
        private long previewVisibleTime;
        /**
         * True from a preview show until the following hide; the screen watcher uses it to tell
         * whether a hide has already happened.
         */
        private boolean previewVisible;

        WallpaperEngine(Context context) {
            this.context = context;

            // Registered here before any surface exists, again in onSurfaceCreated, and
            // unregistered in onSurfaceDestroyed.
            screenStateWatcher = new ScreenStateWatcher(context);
            screenStateWatcher.setListener(new ScreenStateWatcher.Listener() {
                @Override
                public void onActive() {
                    // Once the screen has become active, the next preview hide no longer needs the
                    // one-second first-preview wait.
                    screenStateChanged = true;
                    // If the preview is already hidden but its exit was not handled, a hide is
                    // replayed so it is checked again under the relaxed rule.
                    if (!previewExitHandled && !previewVisible) {
                        WallpaperEngine.this.onVisibilityChanged(false);
                    }
                }

                @Override
                public void onInactive() {
                }
            });
            screenStateWatcher.register();
        }

        private void postPreviewExitEvent() {
            // Posting depends on the user group flag, so exit handling may run without any event.
            if (YYWUserGroupTestManager.Companion.getInstance().isPostPreviewExitEvent()) {
                EventBus.getDefault().post(new NestedPlaceholderMarker());
            }
        }

        private void checkDeskComponentDelayed() {
            if (BasisSettings.getInstance().isWallpaperCheckEnabled()) {
                // After 500 ms, availability is checked against the application context as it
                // stands then, not when the preview hid.
                ThreadUtils2.postDelayed(() -> {
                    if (DeskComponentHelper.Companion.isAvailable(AppContextHolder.getContext())) {
                        StringDecoder.decrypt(new byte[]{}, new byte[]{});
                        StringDecoder.decrypt(new byte[]{}, new byte[]{});
                        WallpaperGuide.show();
                    } else {
                        StringDecoder.decrypt(new byte[]{}, new byte[]{});
                        StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    }
                }, 500L);
            }
        }

        private void initSurfaceView() {
            if (surfaceView == null) {
                // The user group flag decides between SurfaceView2 and SurfaceView1.
                if (YYWUserGroupTestManager.Companion.getInstance().useSurfaceView2()) {
                        StringDecoder.decrypt(new byte[]{}, new byte[]{});
                        StringDecoder.decrypt(new byte[]{}, new byte[]{});
                        surfaceView = new SurfaceView2(context);
                } else {
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    surfaceView = new SurfaceView1(context);
                }
            }
            // Runs on every call even when the view already exists; isPreview is passed as a
            // method reference so the view can ask for the preview state later.
            surfaceView.init(getSurfaceHolder(), this::isPreview);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            // Creating the view here matters because onSurfaceChanged calls it without a null
            // check.
            initSurfaceView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            // Set before the view is torn down, so hides delivered afterwards skip exit handling.
            destroyed = true;
            if (surfaceView != null) {
                surfaceView.surfaceDestroyed(getSurfaceHolder());
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // The page update runs inside the callback and only when the fetched switch is true;
            // the offsets used are the ones captured from this call.
            ConfigManager.getInstance().fetchOffsetSwitch(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (value) {
                        // A zero offset or a zero step maps to page 1, which also avoids dividing
                        // by a zero step below.
                        if (xOffset == 0 || xOffsetStep == 0) {
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            String s = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xOffsetStep + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yOffsetStep + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xPixelOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yPixelOffset;
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            WallpaperPageManager.Companion.getInstance().setOffsetStep(xOffsetStep);
                            WallpaperPageManager.Companion.getInstance().setCurrentPage(1);
                        } else if (xOffset == 1) {
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            String s = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xOffsetStep + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yOffsetStep + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xPixelOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yPixelOffset;
                            // At the last page the offset is 1, so a step of 0.25 gives round(4) +
                            // 1 = 5, the fifth page.
                            int position = Math.round(xOffset / xOffsetStep) + 1;
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            s = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + position;
                            WallpaperPageManager.Companion.getInstance().setOffsetStep(xOffsetStep);
                            WallpaperPageManager.Companion.getInstance().setCurrentPage(position);
                        } else {
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            String s = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xOffsetStep + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yOffsetStep + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xPixelOffset + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + yPixelOffset;
                            // For example, offset 0.5 with step 0.25 gives round(2) + 1 = 3;
                            // rounding absorbs float error, as 0.33 / 0.3333 rounds to 1 and gives
                            // page 2.
                            int position = Math.round(xOffset / xOffsetStep) + 1;
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            s = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + xOffset / xOffsetStep + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + position;
                            WallpaperPageManager.Companion.getInstance().setOffsetStep(xOffsetStep);
                            WallpaperPageManager.Companion.getInstance().setCurrentPage(position);
                        }
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            // Relies on onCreate having built the view already.
            surfaceView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            if (surfaceView != null) {
                surfaceView.surfaceCreated(holder);
            }
            // Registers the screen watcher again each time a surface is created, after it was
            // unregistered on the last surface destroy.
            screenStateWatcher.register();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            if (surfaceView != null) {
                surfaceView.surfaceDestroyed(holder);
            }
            if (screenStateWatcher != null) {
                // Stops screen callbacks while no surface exists, so no hides are replayed without
                // a surface.
                screenStateWatcher.unregister();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (surfaceView != null) {
                surfaceView.onTouchEvent(event);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            StringDecoder.decrypt(new byte[]{}, new byte[]{});
            String s = StringDecoder.decrypt(new byte[]{}, new byte[]{}) + visible;
            // Only preview engines take part in the show and hide timing; other engines just mark
            // the wallpaper as in use.
            if (isPreview()) {
                if (visible) {
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    previewVisibleTime = SystemClock.elapsedRealtime();
                    if (firstPreviewTime == 0) {
                        firstPreviewTime = SystemClock.elapsedRealtime();
                    }
                    previewVisible = true;
                    // Each new preview show clears the screen flag and the handled flag, so the
                    // next hide is judged afresh.
                    screenStateChanged = false;
                    previewExitHandled = false;
                } else {
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    StringDecoder.decrypt(new byte[]{}, new byte[]{});
                    // 预览可见超过300ms后隐藏，且屏幕状态变化过或首次预览已超过1秒
                    if (!destroyed && SystemClock.elapsedRealtime() - previewVisibleTime > 300
                            && (screenStateChanged || (SystemClock.elapsedRealtime() - firstPreviewTime) > 1000)
                    ) {
                        // With this flag set, the hide leaves previewExitHandled false, so a later
                        // screen activation can replay the check.
                        if (WallPagerCheckPermissionActivity.isLaunchOwnerPage) {
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                        } else {
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            StringDecoder.decrypt(new byte[]{}, new byte[]{});
                            previewExitHandled = true;
                            checkDeskComponentDelayed();
                            postPreviewExitEvent();
                        }
                    }
                    // Cleared whether or not the exit was handled, which lets the screen watcher
                    // replay the hide later.
                    previewVisible = false;
                }
            } else {
                // Set on every visibility change of a non-preview engine, hides included.
                WallpaperStatus.setInUse(true);
            }
            // Tracking can be turned off in LiveWallpaperState; the surface view still gets the
            // visibility below.
            if (!LiveWallpaperState.getInstance().isVisibilityTrackingDisabled()) {
                VisibilityTracker.onVisibilityChanged(visible);
            }
            if (surfaceView != null) {
                surfaceView.setWallpaperVisible(visible);
            }
        }
    }

    /**
     * Declared on the service, not the engine, so a screen activation seen by any engine's watcher
     * affects every engine's next preview hide.
     */
    private boolean screenStateChanged = false;
}
