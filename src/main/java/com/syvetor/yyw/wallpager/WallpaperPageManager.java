/*
 * Holds one shared page state for the launcher scroll: the current page and an offset step, both
 * set by callers, with only the page readable back.
 */
package com.syvetor.yyw.wallpager;

/**
 * 桌面滑动时壁纸所在的页
 */
public class WallpaperPageManager {
    private float offsetStep;
    private int currentPage;

    public void setOffsetStep(float offsetStep) {
        this.offsetStep = offsetStep;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public static class Companion {
        /**
         * Created when Companion loads, so every caller of getInstance reads and writes the same
         * page.
         */
        private static final WallpaperPageManager INSTANCE = new WallpaperPageManager();

        public static WallpaperPageManager getInstance() {
            return INSTANCE;
        }
    }
}
