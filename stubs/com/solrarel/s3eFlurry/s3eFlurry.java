package com.solrarel.s3eFlurry;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics extension; the service is not rebuilt here. It logs each call.
 */
public class s3eFlurry
{
    private static final String TAG = "s3eFlurry";

    public static void onCreateActivity(Activity activity, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateActivity");
    }

    public static void onStartActivity()
    {
        Log.d(TAG, "onStartActivity");
    }

    public static void onStopActivity()
    {
        Log.d(TAG, "onStopActivity");
    }

    public static void onSaveInstanceState(Bundle outState)
    {
        Log.d(TAG, "onSaveInstanceState");
    }

    public static void onDestroyActivity()
    {
        Log.d(TAG, "onDestroyActivity");
    }
}
