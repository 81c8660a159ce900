package com.rentavik.lib.conveniencelayer;

import android.os.Handler;
import android.os.Looper;

import com.rentavik.lib.conveniencelayer.events.AdCacheEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 * An ad of one zone: caching finishes on the main looper, after which one cached ad can be shown.
 */
public abstract class RentavikBaseAd {

    private final String mZoneId;
    private final List<IRentavikListener> mListeners = new ArrayList<>();
    private boolean mCaching;
    private boolean mCached;

    protected RentavikBaseAd(String zoneId) {
        mZoneId = zoneId;
    }

    public String getZoneId() {
        return mZoneId;
    }

    public void addRentavikListener(IRentavikListener listener) {
        mListeners.add(listener);
    }

    public void removeRentavikListener(IRentavikListener listener) {
        mListeners.remove(listener);
    }

    public void cacheAd() {
        mCaching = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            mCaching = false;
            mCached = true;
            notifyListeners(listener -> listener.onCache(this, new AdCacheEvent()));
        });
    }

    public boolean isCachingAd() {
        return mCaching;
    }

    public boolean hasCachedAd() {
        return mCached;
    }

    public abstract void showAd();

    /** Uses up the cached ad; answers whether there was one. */
    protected boolean takeCachedAd() {
        boolean had = mCached;
        mCached = false;
        return had;
    }

    protected void notifyListeners(Consumer<IRentavikListener> event) {
        for (IRentavikListener listener : new ArrayList<>(mListeners)) {
            event.accept(listener);
        }
    }
}
