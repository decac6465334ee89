// Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad ever fills.
package com.facebook.ads.internal;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** An interstitial's controller; the app reaches its listener slot as a.c and its teardown as b_4.d(). */
public class InterstitialAdApi {
    public final InterstitialAdApi a = this;
    public final InterstitialAdApi b_4 = this;
    public InterstitialAdListener c;
    private final InterstitialAd ad;

    public InterstitialAdApi(InterstitialAd ad) {
        this.ad = ad;
    }

    /** Answers "no fill" to the listener. */
    public void loadAd() {
        if (c != null) {
            c.onError(ad, new AdError("No fill"));
        }
    }

    public void destroy() {
        c = null;
    }

    public void d() {
        destroy();
    }
}
