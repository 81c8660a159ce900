package com.velteno.deadahead;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentavik.lib.service.ServerConfigurationService;
import com.solrarel.s3eRentavik.s3eRentavik;
import com.velteno.deadahead.rowgplay.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * The start: does the host's part and no more, with the log on stdout. Not part of the plain test
 * run; start it with `mvn -q test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void start() throws Exception
    {
        // Sends Robolectric's log to stdout so the run can be followed.
        ShadowLog.stream = System.out;
        // The launcher intent makes this a full start, and the launch unpacks the game data.
        ActivityController<Main> game = Robolectric.buildActivity(Main.class, MainActivityTest.launcherIntent()).setup();

        // What the engine's extension layer does once the game is up.
        s3eRentavik rentavik = new s3eRentavik();
        rentavik.s3eRentavik_createAdManager("deadahead", "interstitial-zone");
        rentavik.s3eRentavik_createWallManager("deadahead", "offerwall-zone", "coins");
        // The ad server's configuration, handed on in the server's place.
        ServerConfigurationService.onConfigurationReceived(Collections.<String, Object>singletonMap("tf.app_token", "deadahead-token"));
        rentavik.s3eRentavik_showAd(); // nothing cached yet: starts caching
        // Caching finishes on the main looper, and idling it makes the ad ready for the second
        // showAd.
        shadowOf(Looper.getMainLooper()).idle();
        // This call shows the cached ad.
        rentavik.s3eRentavik_showAd();

        // This is the file the launch unpacked, read back to show that unpacking took place.
        File version = new File(game.get().getApplicationInfo().dataDir, "gamedata/version.txt");
        System.out.println("unpacked " + version + ": " + new String(Files.readAllBytes(version.toPath())).trim());
        game.pause().stop().destroy();
    }
}
