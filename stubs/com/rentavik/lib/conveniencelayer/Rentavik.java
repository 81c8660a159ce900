package com.rentavik.lib.conveniencelayer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.rentavik.lib.currency.CurrencyManager;
import com.rentavik.lib.feature.testflight.TestFlightComponent;
import com.rentavik.lib.util.Utils;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 */
public class Rentavik {

    private static final String TAG = "Rentavik";

    private static final CurrencyManager sCurrencyManager = new CurrencyManager();
    private static boolean sLoggingEnabled;

    public static void init(Context context, String appId) {
        Log.d(TAG, "init " + appId);
        Utils.setApplicationContext(context.getApplicationContext());
        TestFlightComponent.prepareToFlight();
    }

    public static boolean isLoggingEnabled() {
        return sLoggingEnabled;
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        sLoggingEnabled = loggingEnabled;
    }

    public static CurrencyManager getCurrencyManager() {
        return sCurrencyManager;
    }

    public static void onResumeActivity(Activity activity) {
        Log.d(TAG, "onResumeActivity");
    }

    public static void onPauseActivity(Activity activity) {
        Log.d(TAG, "onPauseActivity");
    }

    public static void onDestroyActivity(Activity activity) {
        Log.d(TAG, "onDestroyActivity");
    }
}
