/*
 * Stand-in for the ad service (not the real ads SDK): it lets the app's code run and serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Never loads, so its listener's onAdLoaded is never called and no ad shows.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Ignored, unlike the real call, which displays a loaded ad.
     */
    public void show() {
    }
}
