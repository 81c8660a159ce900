package com.rentavik.lib.conveniencelayer.events;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 */
public class AdHideEvent {
}
