package com.solrarel.s3eGoogleGames;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Google Play Games extension; the service is not rebuilt here. It logs the call
 * and takes no activity result.
 */
public class s3eGoogleGames
{
    private static final String TAG = "s3eGoogleGames";

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        return false;
    }
}
