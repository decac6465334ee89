/*
 * Fills the album screen's banner slot with a native banner ad. MyAlbumActivity holds the
 * NativeBannerAd, and onAdLoaded reads it back through the activity's static getter. It then
 * builds a NativeAdLayout, inflates the fbbannernative layout into it and stores both on the
 * activity through the static setters. Last, it binds the ad's text to the banner and registers
 * the clickable views. The other callbacks only log under the "Tag FB" tag.
 */
package app.audio;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.evtera.mp3joiner.R;

import evtera.mp3joiner.MyAlbumActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the album's banner view once its ad loads and puts it in adContainer.
 */
public class AlbumBannerAdListener implements NativeAdListener {
    /**
     * The activity holds the ad and the views built for it; context is used only to create the
     * NativeAdLayout.
     */
    public final MyAlbumActivity activity;
    public final Context context;
    public final LinearLayout adContainer;

    public AlbumBannerAdListener(MyAlbumActivity activity, Context context, LinearLayout adContainer) {
        this.activity = activity;
        this.context = context;
        this.adContainer = adContainer;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("Tag FB", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Tag FB", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd bannerAd = MyAlbumActivity.getBannerAd(activity);
        // Only the ad this activity currently holds is shown.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }
        // Frees any views the ad was bound to before, since the same ad is registered again on the
        // new banner at the end of this method.
        bannerAd.unregisterView();
        // The setters return what they assign, so the new layout and banner are stored on the
        // activity and used here in one step.
        NativeAdLayout adLayout = MyAlbumActivity.setAdLayout(activity, new NativeAdLayout(this.context));
        LinearLayout banner = MyAlbumActivity.setBannerContainer(activity,
                (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fbbannernative, adLayout, false));
        // Clearing first leaves the slot with exactly one ad layout, even if onAdLoaded runs more
        // than once.
        adContainer.removeAllViews();
        adContainer.addView(adLayout);
        // The banner was inflated with attachToRoot false, so it is attached to the layout here by
        // hand.
        adLayout.addView(banner);

        RelativeLayout adChoicesContainer = banner.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        // Index 0 places the AdOptionsView ahead of anything added to the container later.
        adChoicesContainer.addView(new AdOptionsView(activity, bannerAd, adLayout), 0);

        TextView nativeAdTitle = banner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = banner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = banner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = banner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = banner.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button take clicks; the social context and
        // sponsored label are bound but not registered.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        bannerAd.registerViewForInteraction(banner, nativeAdIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("Tag FB", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("Tag FB", "Native ad impression logged!");
    }
}
