package com.velmeren.networkshcool.baselibrary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class PublicPracticalMethodFromJAVA {
    private static final PublicPracticalMethodFromJAVA instance = new PublicPracticalMethodFromJAVA();

    public static PublicPracticalMethodFromJAVA getInstance() {
        return instance;
    }

    /**
     * Colours the status bar with colorId when isColor, else makes it transparent; isDarkIcon
     * switches to dark status bar icons for light colours.
     */
    public void transparentStatusBar(Activity activity, Boolean isColor, Boolean isDarkIcon, int colorId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(isColor ? activity.getColor(colorId) : Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isDarkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
