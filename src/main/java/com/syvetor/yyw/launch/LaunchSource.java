package com.syvetor.yyw.launch;

/**
 * 本次启动的来源
 */
public class LaunchSource {
    public static String source;
    public static boolean launching;

    public static void setLaunching(boolean launching) {
        LaunchSource.launching = launching;
    }
}
