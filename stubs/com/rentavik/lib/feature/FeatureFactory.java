package com.rentavik.lib.feature;

import com.rentavik.lib.feature.testflight.ITestFlightLayer;
import com.rentavik.lib.testflight.TestFlightLayer;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 */
public class FeatureFactory {

    public static ITestFlightLayer getTestFlightFeature() {
        return new TestFlightLayer();
    }
}
