package com.rentavik.lib.conveniencelayer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.rentavik.lib.conveniencelayer.events.AdDismissFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdHideEvent;
import com.rentavik.lib.conveniencelayer.events.AdPresentFullscreenEvent;
import com.rentavik.lib.conveniencelayer.events.AdShowEvent;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 * A cached interstitial shows as a plain full-screen dialog of one solid colour.
 */
public class RentavikInterstitial extends RentavikBaseAd {

    private final Activity mActivity;

    public RentavikInterstitial(Activity activity, String zoneId, String viewName, boolean autoRefresh) {
        super(zoneId);
        mActivity = activity;
    }

    @Override
    public void showAd() {
        if (!takeCachedAd()) {
            return;
        }
        View view = new View(mActivity);
        view.setBackgroundColor(Color.rgb(0x20, 0x60, 0xC0));
        Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            notifyListeners(listener -> listener.onHide(this, new AdHideEvent()));
            notifyListeners(listener -> listener.onDismissFullscreen(this, new AdDismissFullscreenEvent()));
        });
        dialog.show();
        notifyListeners(listener -> listener.onShow(this, new AdShowEvent()));
        notifyListeners(listener -> listener.onPresentFullscreen(this, new AdPresentFullscreenEvent()));
    }
}
