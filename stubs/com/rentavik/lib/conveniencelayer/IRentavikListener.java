package com.rentavik.lib.conveniencelayer;

import com.rentavik.lib.conveniencelayer.events.AdCacheEvent;
import com.rentavik.lib.conveniencelayer.events.AdClickEvent;
import com.rentavik.lib.conveniencelayer.events.AdDismissFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdFailEvent;
import com.rentavik.lib.conveniencelayer.events.AdHideEvent;
import com.rentavik.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdShowEvent;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 */
public interface IRentavikListener {

    void onHide(RentavikBaseAd baseAd, AdHideEvent hideEvent);

    void onShow(RentavikBaseAd baseAd, AdShowEvent showEvent);

    void onFail(RentavikBaseAd ad, AdFailEvent failEvent);

    void onCache(RentavikBaseAd ad, AdCacheEvent cacheEvent);

    void onClick(RentavikBaseAd ad, AdClickEvent clickEvent);

    void onPresentFullscreen(RentavikBaseAd ad, AdPresentFullscreenEvent presentFullscreenEvent);

    void onDismissFullscreen(RentavikBaseAd ad, AdDismissFullscreenEvent dismissFullscreenEvent);
}
