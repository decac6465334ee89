// Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad ever fills.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.InterstitialAdApi;

public class InterstitialAd implements Ad {
    public final InterstitialAdApi a = new InterstitialAdApi(this);

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
