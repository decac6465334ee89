package app.audio;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import evtera.mp3joiner.AudioMergerActivity;

/**
 * Only logs each interstitial event under "Tag FB". The activity argument is not stored, so this
 * listener holds no reference to it.
 */
public class MergerInterstitialAdListener implements InterstitialAdListener {
    public MergerInterstitialAdListener(AudioMergerActivity activity) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e("Tag FB", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e("Tag FB", "Interstitial ad dismissed.");
    }

    /**
     * Load failures are only logged; nothing retries the ad.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("Tag FB", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("Tag FB", "Interstitial ad impression logged!");
    }
}
