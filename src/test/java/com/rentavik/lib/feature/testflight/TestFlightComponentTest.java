/*
 * Checks that TestFlight takes off with the token from a server configuration holding
 * tf.app_token, and lands on a later configuration without it, each exactly once. It reads the
 * messages logged under the TestFlight tag.
 */
package com.rentavik.lib.feature.testflight;

import static org.junit.Assert.assertEquals;

import com.rentavik.lib.service.ServerConfigurationService;
import com.solrarel.s3eRentavik.s3eRentavik;
import com.velteno.deadahead.rowgplay.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TestFlightComponentTest {

    @Test
    public void serverConfigurationTakesOffThenLandsTestFlightOnce() {
        // The game activity is set up before the extension is called, in the same order the engine
        // follows.
        Robolectric.buildActivity(Main.class).setup();
        new s3eRentavik().s3eRentavik_createAdManager("app", "adZone");
        ServerConfigurationService.onConfigurationReceived(Collections.<String, Object>singletonMap("tf.app_token", "token-1"));
        // This second call comes between the two configurations, and the expected log shows it
        // adds no second takeOff.
        TestFlightComponent.prepareToFlight();
        // An empty map has no tf.app_token, and the expected log pairs this delivery with land.
        ServerConfigurationService.onConfigurationReceived(Collections.<String, Object>emptyMap());

        // Only these two entries, in this order, will match, so a repeated takeOff or a missing
        // land fails the test.
        assertEquals(Arrays.asList("takeOff token-1", "land"),
                ShadowLog.getLogsForTag("TestFlight").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
