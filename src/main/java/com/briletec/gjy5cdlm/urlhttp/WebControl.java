/*
 * Reads and writes string settings in the app's private shared-preferences file named config;
 * apply writes to disk in the background, but a following getConfig in the same process already
 * sees the new value.
 */
package com.briletec.gjy5cdlm.urlhttp;

import android.content.Context;

public class WebControl {
    private static final String CONFIG = "config";

    public static String getConfig(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setConfig(Context context, String key, String value) {
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
