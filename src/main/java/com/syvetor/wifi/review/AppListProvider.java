/*
 * Builds fresh lists of detection items from two fixed package-name tables, each item starting
 * with no detection status.
 */
package com.syvetor.wifi.review;

import java.util.ArrayList;
import java.util.List;

public class AppListProvider {

    private static final String[] firstEntries = {};

    private static final String[] secondEntries = {};

    /**
     * Returns a new mutable list on every call, one DetectItem per table entry in table order, so
     * callers may change it without affecting the shared table.
     */
    public static List<DetectItem> buildFirstList() {
        List<DetectItem> appList = new ArrayList<>();
        for (String packageName : firstEntries) {
            appList.add(new DetectItem(packageName, DetectItem.DetectStatus.STATUS_NONE));
        }
        return appList;
    }

    public static List<DetectItem> buildSecondList() {
        List<DetectItem> appList = new ArrayList<>();
        for (String packageName : secondEntries) {
            appList.add(new DetectItem(packageName, DetectItem.DetectStatus.STATUS_NONE));
        }
        return appList;
    }
}
