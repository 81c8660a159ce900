/*
 * Before the loader starts, the activity unpacks a zipped asset into the app's data directory. It
 * then forwards each lifecycle callback to a fixed set of extension modules, and offers activity
 * results to them in turn until one claims it.
 */
package com.velteno.deadahead;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.solrarel.s3eAndroidBillingV3.s3eAndroidBillingV3;
import com.solrarel.s3eRentavik.s3eRentavik;
import com.solrarel.s3eFacebookSDK.s3eFacebookSDK;
import com.solrarel.s3eFlurry.s3eFlurry;
import com.solrarel.s3eFuse.s3eFuse;
import com.solrarel.s3eGoogleGames.s3eGoogleGames;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MainActivity extends LoaderActivity
{
    private static final String TAG = "MainActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {    	
    	// Runs before super.onCreate and before the non-root check, so even an instance that
    	// finishes at once unpacks the asset first.
    	SmartDataRestoreForYou();

        Log.d(TAG, "onCreate begin savedInstanceState=" + savedInstanceState + " this=" + this);
       
         super.onCreate(savedInstanceState);

        // A launcher intent that lands on a non-root instance just finishes it.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                Log.w(TAG, "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
        }

        // s3eGoogleGames gets no create, resume or destroy call here and is only consulted in
        // onActivityResult.
        s3eAndroidBillingV3.onCreateActivity(this, savedInstanceState);
        s3eRentavik.onCreateActivity(this, savedInstanceState);
        s3eFacebookSDK.onCreateActivity(this, savedInstanceState);
        s3eFlurry.onCreateActivity(this, savedInstanceState);
        s3eFuse.onCreateActivity(this, savedInstanceState);
        
        Log.d(TAG, "onCreate end");
    }
    
    // Unpacks the bundled "zdata" asset into the app's data directory, skipping entries that already exist.
    private void SmartDataRestoreForYou()
    {
    	// Sets both the read chunk size and the output buffer size.
    	int BUFFER = 2048;
    	String assetName = "zdata";
    	
        ZipInputStream zipIn = null;
        try
        {
        	// The app's own data directory, for whichever user or profile runs it. Entry names are
        	// appended directly to it.
        	String destinationPath = getApplicationInfo().dataDir + "/";
            BufferedOutputStream dest = null;
            ZipEntry entry;
            AssetManager assetManager = getAssets();
            
            // If the asset is missing, open throws, the catch below logs it and onCreate goes on
            // with nothing unpacked.
            InputStream inputStream = assetManager.open(assetName);
            zipIn = new ZipInputStream(inputStream);
            while ((entry = zipIn.getNextEntry()) != null) 
            {
             // Skipping is judged only by whether the final path exists, so a file unpacked on an
             // earlier launch is never overwritten, even if the asset now holds different content.
             if(new File(destinationPath + entry.getName()).exists())
            	continue;
                if(entry.isDirectory())
                {
                    File directory = new File(destinationPath + entry.getName());
                    if(!directory.exists())
                    {
                        // The result of mkdirs is ignored. A file entry whose parent directory
                        // does not yet exist makes FileOutputStream throw, which ends the loop for
                        // all later entries.
                        directory.mkdirs();
                    }
                    continue;
                }
                int count;
                byte data[] = new byte[BUFFER];
                // write the files to the disk, under a ".part" name until the whole entry is there,
                // so that a failed write is not taken for an existing file on a later launch
                File part = new File(destinationPath + entry.getName() + ".part");
                FileOutputStream fos = new FileOutputStream(part);
                dest = new BufferedOutputStream(fos, BUFFER);
                try
                {
                    // read returns -1 at the end of the current entry, not of the whole zip. For
                    // example, a 5000-byte entry is copied as 2048, 2048 and 904 bytes.
                    while ((count = zipIn.read(data, 0, BUFFER)) != -1) 
                    {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                }
                finally
                {
                    // close the output streams
                    dest.close();
                }
                // The result of renameTo is ignored. If it fails, the final name stays absent, so
                // the entry is unpacked again on the next launch.
                part.renameTo(new File(destinationPath + entry.getName()));
            }
            // close the zip file
            zipIn.close();
        }
        catch(Exception e)
        {
            // Any failure stops unpacking, but entries already written stay in place.
            e.printStackTrace();
        }
        finally
        {
            // the zip and asset streams are closed on failure too
            try { if (zipIn != null) zipIn.close(); } catch (Exception e) { }
        }
    }

    @Override
    protected void onStart()
    {
        Log.d(TAG, "onStart begin");
        super.onStart();
        // Flurry follows start and stop, while the other modules follow resume and pause.
        s3eFlurry.onStartActivity();
        Log.d(TAG, "onStart end");
    }

    @Override
    protected void onRestart()
    {
        Log.d(TAG, "onRestart begin");
        super.onRestart();
        Log.d(TAG, "onRestart end");
    }

    @Override
    protected void onResume()
    {
        Log.d(TAG, "onResume begin");
        super.onResume();
        s3eRentavik.onResumeActivity();
        s3eFacebookSDK.onResumeActivity();
        s3eFuse.onResumeActivity();
        Log.d(TAG, "onResume end");
    }

    @Override
    protected void onPause()
    {
        Log.d(TAG, "onPause begin");
        // Modules are paused before super.onPause, the reverse of onResume, where super runs
        // first.
        s3eRentavik.onPauseActivity();
        s3eFacebookSDK.onPauseActivity();
        s3eFuse.onPauseActivity();
        super.onPause();
        Log.d(TAG, "onPause end");
    }

    @Override
    protected void onStop()
    {
        Log.d(TAG, "onStop begin");
        s3eFlurry.onStopActivity();
        super.onStop();
        Log.d(TAG, "onStop end");
    }

    @Override
    protected void onDestroy()
    {
        Log.d(TAG, "onDestroy begin, this=" + this);
        // Only the billing module is handed the activity on destroy.
        s3eAndroidBillingV3.onDestroyActivity(this);
        s3eRentavik.onDestroyActivity();
        s3eFacebookSDK.onDestroyActivity();
        s3eFlurry.onDestroyActivity();
        s3eFuse.onDestroyActivity();
        super.onDestroy();
        Log.d(TAG, "onDestroy end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult begin" + " requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        // The first module that returns true consumes the result, so later modules and super never
        // see it. "onActivityResult end" is logged only when no module claims the result.
        if (s3eAndroidBillingV3.onActivityResult(requestCode, resultCode, data))
        {
            Log.d(TAG, "onActivityResult handled by s3eAndroidBillingV3");
        }
        else if (s3eFacebookSDK.onActivityResult(requestCode, resultCode, data))
        {
            Log.d(TAG, "onActivityResult handled by s3eFacebookSDK");
        }
        else if (s3eFuse.onActivityResult(requestCode, resultCode, data))
        {
            Log.d(TAG, "onActivityResult handled by s3eFuse");
        }
        else if (s3eGoogleGames.onActivityResult(requestCode, resultCode, data))
        {
            Log.d(TAG, "onActivityResult handled by s3eGoogleGames");
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
            Log.d(TAG, "onActivityResult end");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        Log.d(TAG, "onSaveInstanceState begin");
        super.onSaveInstanceState(outState);
        // super writes its state first, then each module adds its own entries to the same bundle.
        s3eRentavik.onSaveInstanceState(outState);
        s3eFacebookSDK.onSaveInstanceState(outState);
        s3eFlurry.onSaveInstanceState(outState);
        s3eFuse.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState end");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.d(TAG, "onConfigurationChanged begin, newConfig=" + newConfig);
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged end");
    }
}
