package com.rentavik.lib.util;

import android.content.Context;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 */
public class Utils {

    private static Context sApplicationContext;

    public static void setApplicationContext(Context applicationContext) {
        sApplicationContext = applicationContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
