package com.rentavik.lib;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 */
public class RentavikSdk {

    public static String getSdkVersion() {
        return "stand-in-1.0";
    }
}
