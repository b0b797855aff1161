/*
 * Stand-in for the ad service (not the real ads SDK): it lets the app's code run and serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty view in the ad area: no ad is ever loaded into it.
 */
public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * Ignored, while the real view keeps this size for its ads.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
