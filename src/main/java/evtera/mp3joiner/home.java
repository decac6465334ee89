/*
 * Home screen activity that wires its six buttons to listener classes in app.audio and manages a
 * native ad and an interstitial. onCreate loads the native ad once into native_ad_container.
 * onResume destroys any earlier interstitial and loads a new one each time the screen comes back.
 * The listener classes reach back into the activity through its public fields, openLink,
 * showInterstitial, the static shareApp, and the static getters and setters that hold the views a
 * loaded native ad is drawn into.
 */
package evtera.mp3joiner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.evtera.mp3joiner.R;

import app.audio.AppConfig;
import app.audio.HomeActionClickListener;
import app.audio.HomeInterstitialAdListener;
import app.audio.HomeNativeAdListener;
import app.audio.HomeToAlbumClickListener;
import app.audio.HomeToFetcherClickListener;
import app.audio.InternetLinkClickListener;
import app.audio.MarketLinkClickListener;
import app.audio.ViewLinkClickListener;

/**
 * Home screen: opens the audio list and My Creations, links to the store, the developer page and
 * the blog, shares the app, and holds a native ad and an interstitial.
 */
public class home extends AppCompatActivity {

    /**
     * Public so the app.audio listeners can read them. nativeAdLayout and adView are set through
     * the static setters, not by this class's own methods.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;
    public LinearLayout adContainer;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_start).setOnClickListener(new HomeToFetcherClickListener(this));
        findViewById(R.id.btn_creations).setOnClickListener(new HomeToAlbumClickListener(this));
        findViewById(R.id.btn_rate).setOnClickListener(new MarketLinkClickListener(this));
        findViewById(R.id.btn_more).setOnClickListener(new InternetLinkClickListener(this));
        findViewById(R.id.btn_blog).setOnClickListener(new ViewLinkClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new HomeActionClickListener(this));
        // The container must be found before loadNativeAd, because the ad's listener is built with
        // it.
        adContainer = findViewById(R.id.native_ad_container);
        loadNativeAd();
    }

    public void loadNativeAd() {
        nativeAd = new NativeAd(this, AppConfig.nativeAdId);
        // The activity is passed twice, as the screen and as the Context.
        nativeAd.setAdListener(new HomeNativeAdListener(this, this, adContainer));
        nativeAd.loadAd();
    }

    public void loadInterstitialAd() {
        // onResume calls this every time the screen returns, so the previous ad is destroyed
        // before its reference is replaced.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, AppConfig.interstitialAdId);
        interstitialAd.setAdListener(new HomeInterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        // Releases the last interstitial; a screen that never resumed has none.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public void showInterstitial() {
        // Shows the ad only once it has loaded; otherwise the call does nothing, so callers need
        // not check first.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void openLink(String url) {
        // The string is parsed as given and opened with ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shares the app's store link through a chooser.
     */
    public static void shareApp(home activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // playStoreUrl ends in "id=", so appending the package name forms this app's store page
        // link.
        share.putExtra(Intent.EXTRA_TEXT, AppConfig.playStoreUrl + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share App"));
    }

    /**
     * Static accessors used by the listener classes; the setters return the value assigned.
     */
    public static NativeAd getNativeAd(home activity) {
        return activity.nativeAd;
    }

    public static NativeAdLayout setNativeAdLayout(home activity, NativeAdLayout nativeAdLayout) {
        // The assignment's value is returned, so a caller can store the view and use it in one
        // expression.
        return activity.nativeAdLayout = nativeAdLayout;
    }

    public static NativeAdLayout getNativeAdLayout(home activity) {
        return activity.nativeAdLayout;
    }

    public static LinearLayout setAdView(home activity, LinearLayout adView) {
        return activity.adView = adView;
    }

    public static LinearLayout getAdView(home activity) {
        return activity.adView;
    }
}
