package com.testflightapp.lib;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the TestFlight SDK, a service that can't be had here: each call is logged with its
 * argument.
 */
public class TestFlight {

    private static final String TAG = "TestFlight";

    public static void takeOff(Application application, String appToken) {
        Log.d(TAG, "takeOff " + appToken);
    }

    public static void land() {
        Log.d(TAG, "land");
    }

    public static void passCheckpoint(String checkpoint) {
        Log.d(TAG, "passCheckpoint " + checkpoint);
    }
}
