/*
 * Passes each ITestFlightLayer call straight to the matching static TestFlight method, keeping no
 * state of its own.
 */
package com.rentavik.lib.testflight;

import android.app.Application;

import com.rentavik.lib.feature.testflight.ITestFlightLayer;
import com.testflightapp.lib.TestFlight;

/**
 * The class used just for forwarding control to TestFlight engine.
 *
 */
public class TestFlightLayer implements ITestFlightLayer {

    @Override
    public void startFlightPath(Application application, String appToken) {
        TestFlight.takeOff(application, appToken);
    }

    @Override
    public void stopFlightPath() {
        TestFlight.land();
    }

    @Override
    public void passCheckpoint(String checkpoint) {
        TestFlight.passCheckpoint(checkpoint);
    }

}
