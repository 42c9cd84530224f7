package com.velmeren.networkshcool.baselibrary;

import android.app.Application;

/** The shared base of the apps built on this library; MyApplication runs its setup first. */
public class TKBaseApplication extends Application {
}
