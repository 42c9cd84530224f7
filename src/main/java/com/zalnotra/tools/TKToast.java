/*
 * Shows a toast at once, short by default; call it from a thread with a Looper, usually main.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.widget.Toast;

public class TKToast {
    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
