// Stand-in for the ad service's delay settings (an ad network is not rebuilt here): keeps whether the
// splash ad is to show on the main page.
package com.syvetor.yyw.manger;

public class AdDelayManager {
    private boolean showKpOnMain;

    public void setShowKpOnMain(boolean showKpOnMain) {
        this.showKpOnMain = showKpOnMain;
    }

    public boolean isShowKpOnMain() {
        return showKpOnMain;
    }

    public static class Holder {
        private static final AdDelayManager INSTANCE = new AdDelayManager();

        public static AdDelayManager get() {
            return INSTANCE;
        }
    }
}
