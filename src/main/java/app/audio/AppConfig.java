/*
 * Static, app-wide settings: store, developer and blog links, the app name, ad placement ids and a
 * shared list of strings. It also offers a connectivity check that the link click listeners run
 * before opening a link.
 */
package app.audio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppConfig {
    /**
     * Shared mutable list that MyCreationFragment clears and reloads before handing it to its list
     * adapter.
     */
    public static ArrayList<String> myCreations = new ArrayList<>();
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    public static String storeUrl = "https://play.google.com/store/apps/details?id=";

    public static String appName = "Music Editor";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example Developer";
    public static String blogUrl = "https://sample-blog.example/";

    public static String bannerAdId = "YOUR_PLACEMENT_ID";
    public static String nativeAdId = "YOUR_PLACEMENT_ID";
    public static String interstitialAdId = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    public AppConfig() {

    }

    /**
     * Returns true only when there is an active network and it reports connected. When there is no
     * active network it returns false, not null.
     */
    public static Boolean isNetworkAvailable(Context appContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
