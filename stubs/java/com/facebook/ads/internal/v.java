// Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad ever fills.
package com.facebook.ads.internal;

import java.util.HashMap;
import java.util.Map;

/** A native ad's data: empty, since nothing fills. */
public class v {
    public final Map<String, String> e_3 = new HashMap<>();

    /** Whether the data is ready. */
    public boolean y() {
        return false;
    }

    public void a() {
    }
}
