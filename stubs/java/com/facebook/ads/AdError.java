// Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad ever fills.
package com.facebook.ads;

public class AdError {
    /** The error message. */
    public final String b;

    public AdError(String message) {
        this.b = message;
    }
}
