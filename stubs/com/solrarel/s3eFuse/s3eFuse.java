package com.solrarel.s3eFuse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Fuse ads extension; the ad service is not rebuilt here. It logs each call and
 * takes no activity result.
 */
public class s3eFuse
{
    private static final String TAG = "s3eFuse";

    public static void onCreateActivity(Activity activity, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateActivity");
    }

    public static void onResumeActivity()
    {
        Log.d(TAG, "onResumeActivity");
    }

    public static void onPauseActivity()
    {
        Log.d(TAG, "onPauseActivity");
    }

    public static void onSaveInstanceState(Bundle outState)
    {
        Log.d(TAG, "onSaveInstanceState");
    }

    public static void onDestroyActivity()
    {
        Log.d(TAG, "onDestroyActivity");
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        return false;
    }
}
