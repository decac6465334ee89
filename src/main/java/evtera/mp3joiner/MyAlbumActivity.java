/*
 * A full-screen screen of tabbed pages, made of a ViewPager fed by AlbumPagerAdapter, tabs bound
 * to it, and a page-change listener. A banner ad loads once in onCreate. An interstitial is
 * reloaded on every resume and shown on Back if it has loaded. Back always returns to the home
 * screen and clears the screens above it. The static getters and setters expose the banner fields
 * to code outside this class.
 */
package evtera.mp3joiner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.evtera.mp3joiner.R;
import com.google.android.material.tabs.TabLayout;

import app.audio.AlbumBackClickListener;
import app.audio.AlbumBannerAdListener;
import app.audio.AlbumInterstitialAdListener;
import app.audio.AlbumPageChangeListener;
import app.audio.AlbumPagerAdapter;
import app.audio.AppConfig;

public class MyAlbumActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public AlbumPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public ImageView nextButton;
    public LinearLayout adContainer;
    public NativeBannerAd bannerAd;
    public NativeAdLayout adLayout;
    public LinearLayout bannerContainer;
    public InterstitialAd interstitialAd;

    /**
     * The listener receives the target layout; this method only starts the load.
     */
    public void loadBannerAd(Context context, LinearLayout adHolder) {
        bannerAd = new NativeBannerAd(this, AppConfig.nativeAdId);
        bannerAd.setAdListener(new AlbumBannerAdListener(this, context, adHolder));
        bannerAd.loadAd();
    }

    /**
     * Called from every onResume, which destroys and replaces the last ad each time; onDestroy
     * destroys the one left.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, AppConfig.interstitialAdId);
        interstitialAd.setAdListener(new AlbumInterstitialAdListener(this));
        interstitialAd.loadAd();
    }


    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public static LinearLayout setBannerContainer(MyAlbumActivity activity, LinearLayout bannerContainer) {
        activity.bannerContainer = bannerContainer;
        return bannerContainer;
    }

    public static NativeAdLayout setAdLayout(MyAlbumActivity activity, NativeAdLayout adLayout) {
        activity.adLayout = adLayout;
        return adLayout;
    }

    public static NativeBannerAd getBannerAd(MyAlbumActivity activity) {
        return activity.bannerAd;
    }

    public static NativeAdLayout getAdLayout(MyAlbumActivity activity) {
        return activity.adLayout;
    }

    public static LinearLayout getBannerContainer(MyAlbumActivity activity) {
        return activity.bannerContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_album);
        // FLAG_FULLSCREEN hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setupViewPager();
        this.nextButton = findViewById(R.id.tvnext);
        this.nextButton.setOnClickListener(new AlbumBackClickListener(this));
        this.adContainer = findViewById(R.id.llkp);
        loadBannerAd(this, adContainer);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    public void setupViewPager() {
        this.viewPager = findViewById(R.id.viewpager);
        // The adapter uses the support fragment manager, and setupWithViewPager then creates one
        // tab for each of the adapter's pages.
        this.pagerAdapter = new AlbumPagerAdapter(this, this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = findViewById(R.id.sliding_tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // setOnPageChangeListener replaces any earlier listener, where addOnPageChangeListener
        // would add another.
        this.viewPager.setOnPageChangeListener(new AlbumPageChangeListener(this));
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TOP reuses an existing home screen and closes the screens above it.
        // The interstitial, if it has loaded, is shown after this screen has been told to finish.
        Intent intent = new Intent(this, home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
        showInterstitial();
        super.onBackPressed();
    }


}
