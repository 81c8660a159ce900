package com.solrarel.s3eAndroidBillingV3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the billing extension; the billing service is not rebuilt here. It logs each call
 * and takes no activity result: nothing is ever bought, so the game stays unpaid.
 */
public class s3eAndroidBillingV3
{
    private static final String TAG = "s3eAndroidBillingV3";

    public static void onCreateActivity(Activity activity, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateActivity");
    }

    public static void onDestroyActivity(Activity activity)
    {
        Log.d(TAG, "onDestroyActivity");
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        return false;
    }
}
