// Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad ever fills.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.ht;

public class NativeAdBase implements Ad {
    public final ht a = new ht();

    public NativeAdBase(Context context, String placementId) {
    }

    /** Answers "no fill" to the listener set through {@code ((ht) a).a(listener, ad)}. */
    public void loadAd() {
        if (a.listener != null) {
            a.listener.onError(this, new AdError("No fill"));
        }
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
