package com.velmeren.networkshcool.baselibrary.utils;

public class NSLog {
    /** Whether logging is on; off in release builds. */
    public static boolean enableLog = false;
}
