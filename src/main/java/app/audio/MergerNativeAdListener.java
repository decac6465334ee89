/*
 * Handles native ad callbacks for AudioMergerActivity; every callback except onAdLoaded only logs.
 * onAdLoaded builds a new NativeAdLayout, inflates fbbannernative into it and places it in
 * adContainer. It then fills the title, social context, sponsored label and call-to-action button
 * from the ad and registers the views for interaction. The new layout and inflated holder are
 * stored on the activity through its setters, and every later step reads them back through the
 * getters, so the ad, layout and holder are shared activity state.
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
import com.evtera.mp3joiner.R;

import evtera.mp3joiner.AudioMergerActivity;

import java.util.ArrayList;
import java.util.List;

public class MergerNativeAdListener implements NativeAdListener {
    public final AudioMergerActivity activity;
    public final Context context;
    public final LinearLayout adContainer;

    public MergerNativeAdListener(AudioMergerActivity activity, Context context, LinearLayout adContainer) {

        this.activity = activity;
        this.context = context;
        this.adContainer = adContainer;

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("Tag FB", "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("Tag FB", "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        Log.d("Tag FB", "Native ad is loaded and ready to be displayed!");
        // Only handle the ad this activity currently holds
        if (AudioMergerActivity.getBannerAd(activity) == null || AudioMergerActivity.getBannerAd(activity) != ad) {
            // A null held ad, or a callback for any other ad, leaves the container as it was.
            return;
        }// Unregister last ad
        // The ad is detached from any views it was bound to earlier, since
        // registerViewForInteraction below binds it to the new holder.
        AudioMergerActivity.getBannerAd(activity).unregisterView();

// Add the Ad view into the ad container.
        AudioMergerActivity.setAdLayout(activity, new NativeAdLayout(this.context));
        LayoutInflater inflater = LayoutInflater.from(activity);
// Inflate the Ad view.
        AudioMergerActivity.setAdHolder(activity, (LinearLayout) inflater.inflate(R.layout.fbbannernative, AudioMergerActivity.getAdLayout(activity), false));
        // Clearing the container first drops an earlier ad layout, so only the newest ad is shown.
        if(adContainer!=null)
            adContainer.removeAllViews();
        adContainer.addView(AudioMergerActivity.getAdLayout(activity));
        AudioMergerActivity.getAdLayout(activity).addView(AudioMergerActivity.getAdHolder(activity));


// Add the ad options view
        RelativeLayout adChoicesContainer = AudioMergerActivity.getAdHolder(activity).findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and its layout, and goes in first (index 0) after
        // the choices container is emptied.
        AdOptionsView adOptionsView = new AdOptionsView(activity, AudioMergerActivity.getBannerAd(activity), AudioMergerActivity.getAdLayout(activity));
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

// Create native UI using the ad metadata.
        TextView nativeAdTitle = AudioMergerActivity.getAdHolder(activity).findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = AudioMergerActivity.getAdHolder(activity).findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = AudioMergerActivity.getAdHolder(activity).findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = AudioMergerActivity.getAdHolder(activity).findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = AudioMergerActivity.getAdHolder(activity).findViewById(R.id.native_ad_call_to_action);

// Set the Text.
        nativeAdCallToAction.setText(AudioMergerActivity.getBannerAd(activity).getAdCallToAction());
        // With no call to action the button turns INVISIBLE rather than GONE, so it still keeps
        // its space in the layout.
        nativeAdCallToAction.setVisibility(AudioMergerActivity.getBannerAd(activity).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(AudioMergerActivity.getBannerAd(activity).getAdvertiserName());
        nativeAdSocialContext.setText(AudioMergerActivity.getBannerAd(activity).getAdSocialContext());
        sponsoredLabel.setText(AudioMergerActivity.getBannerAd(activity).getSponsoredTranslation());

// Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are listed as clickable; the icon view is passed as its
        // own argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        AudioMergerActivity.getBannerAd(activity).registerViewForInteraction(
                AudioMergerActivity.getAdHolder(activity),
                nativeAdIconView,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d("Tag FB", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d("Tag FB", "Native ad impression logged!");
    }
}
