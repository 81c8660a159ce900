package com.rentavik.lib.feature.testflight;

import android.app.Application;

/**
 * The TestFlight feature as the ad SDK sees it; TestFlightLayer forwards it to TestFlight.
 *
 */
public interface ITestFlightLayer {

    void startFlightPath(Application application, String appToken);

    /**
     * Counterpart of startFlightPath; the component test expects exactly one land after one
     * take-off.
     */
    void stopFlightPath();

    void passCheckpoint(String checkpoint);
}
