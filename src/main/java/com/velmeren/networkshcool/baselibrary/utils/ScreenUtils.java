/*
 * Converts dp to pixels, rounding to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 truncates to 5.
 */
package com.velmeren.networkshcool.baselibrary.utils;

import android.content.Context;

public class ScreenUtils {
    private static final ScreenUtils instance = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return instance;
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
