/*
 * Registers one instance with ServerConfigurationService as a lasting recipient, then turns
 * TestFlight on or off each time configuration data arrives. A "tf.app_token" value starts the
 * layer from FeatureFactory with that token and the application context, and a missing value stops
 * it.
 */
package com.rentavik.lib.feature.testflight;

import android.app.Application;

import com.rentavik.lib.feature.FeatureFactory;
import com.rentavik.lib.service.ServerConfigurationService;
import com.rentavik.lib.util.Utils;

import java.util.Map;

/**
 * The class used for control TestFlight layer.
 *
 */
public class TestFlightComponent implements ServerConfigurationService.IServerConfigurable {

    private static final String TF_APP_TOKEN = "tf.app_token";

    private static TestFlightComponent sTestFlightComponent;
    /**
     * Set under the class lock, so repeated or concurrent calls to prepareToFlight register only
     * one recipient.
     */
    private static boolean sPreparedToFlight;

    private TestFlightComponent() {
    }

    public static synchronized void prepareToFlight() {
        if (!sPreparedToFlight) {
            sTestFlightComponent = new TestFlightComponent();
            ServerConfigurationService.addRecipient(sTestFlightComponent);
            sPreparedToFlight = true;
        }
    }

    @Override
    public void configure(Map<String, Object> configurationData) {
        // The cast throws ClassCastException if the value under this key is not a String.
        String appToken = (String) configurationData.get(TF_APP_TOKEN);
        ITestFlightLayer testFlightLayer = FeatureFactory.getTestFlightFeature();
        // Without a TestFlight feature from the factory, the configuration is ignored.
        if (null != testFlightLayer) {
            if (null != appToken) {
                testFlightLayer.startFlightPath((Application) Utils.getApplicationContext(), appToken);
            } else {
                testFlightLayer.stopFlightPath();
            }
        }
    }

    /**
     * Returning true marks this instance as a recipient that stays registered rather than one used
     * once.
     */
    @Override
    public boolean isConstantRecepient() {
        return true;
    }

}
