/*
 * Audience Network interstitial callbacks for the home screen that only write log messages. The
 * constructor ignores its activity, and no callback shows, reloads or changes an ad.
 */
package app.audio;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import evtera.mp3joiner.home;

public class HomeInterstitialAdListener implements InterstitialAdListener {
    public HomeInterstitialAdListener(home activity) {
    }

    public void onInterstitialDisplayed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad displayed.");
    }

    public void onInterstitialDismissed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad dismissed.");
    }

    public void onError(Ad ad, AdError adError) {
        // The failure reason is logged; nothing here retries the load.
        Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    public void onAdLoaded(Ad ad) {
        Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
    }

    public void onAdClicked(Ad ad) {
        Log.d("Tag FB", "Interstitial ad clicked!");
    }

    public void onLoggingImpression(Ad ad) {
        Log.d("Tag FB", "Interstitial ad impression logged!");
    }
}
