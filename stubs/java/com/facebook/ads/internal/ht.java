// Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad ever fills.
package com.facebook.ads.internal;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

/** A native ad's state: its listener and its (never filled) data. */
public class ht {
    public final v a = new v();
    public NativeAdListener listener;

    public void a(NativeAdListener listener, NativeAdBase ad) {
        this.listener = listener;
    }

    /** Whether the ad has loaded. */
    public boolean f() {
        return false;
    }
}
