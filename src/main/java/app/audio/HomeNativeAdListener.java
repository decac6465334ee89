/*
 * Fills the home screen's native ad slot once the Audience Network ad has loaded. onAdLoaded first
 * checks that the loaded ad is the one home currently holds. It then builds a fresh
 * NativeAdLayout, inflates the fbnative layout into it and places it in adContainer. Finally it
 * copies the title, body, social context, call to action and sponsored label into that layout's
 * views and registers them for clicks. The ad, the layout and the inflated view all live in home
 * and are read and written through its static accessors, so this listener shares that state with
 * the activity. The other callbacks only log.
 */
package app.audio;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.evtera.mp3joiner.R;

import evtera.mp3joiner.home;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class HomeNativeAdListener implements NativeAdListener {
    /**
     * Used only to build the NativeAdLayout; inflation and view lookups use activity instead.
     */
    public final Context context;
    /**
     * Slot that is emptied and then receives the new ad layout on each matching load.
     */
    public final LinearLayout adContainer;

    public void onAdLoaded(final Ad ad) {
        Log.d("Tag FB adsnative", "Native ad is loaded and ready to be displayed!");
        // Reference comparison, so loads for any ad other than the one home holds now are ignored,
        // such as an ad that was replaced before its load finished.
        if (home.getNativeAd(activity) != null && home.getNativeAd(activity) == ad) {
            // Drops the earlier view registration, because the views are rebuilt and registered
            // again at the end.
            home.getNativeAd(activity).unregisterView();
            home.setNativeAdLayout(activity, new NativeAdLayout(this.context));
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The new layout is passed as parent only for layout params. With attachToRoot false,
            // the view is added by hand below.
            home.setAdView(activity, (LinearLayout) inflater.inflate(R.layout.fbnative, home.getNativeAdLayout(activity), false));
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            adContainer.addView(home.getNativeAdLayout(activity));
            home.getNativeAdLayout(activity).addView(home.getAdView(activity));
            // The AdChoices container is looked up in the activity's own view tree, not in the
            // freshly inflated ad view.
            LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, home.getNativeAd(activity), home.getNativeAdLayout(activity));
            adChoicesContainer.removeAllViews();
            // Index 0 puts the AdChoices view first. Clearing the container beforehand keeps
            // repeated loads from stacking icons.
            adChoicesContainer.addView(adOptionsView, 0);
            AdIconView nativeAdIcon = home.getAdView(activity).findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = home.getAdView(activity).findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = home.getAdView(activity).findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = home.getAdView(activity).findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = home.getAdView(activity).findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = home.getAdView(activity).findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = home.getAdView(activity).findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(home.getNativeAd(activity).getAdvertiserName());
            // adBodyText stays null, leaving the body view empty, unless the ad has loaded.
            String adBodyText = null;
            if (home.getNativeAd(activity).isAdLoaded()) {
                adBodyText = home.getNativeAd(activity).getAdUntrimmedBodyText();
                if (adBodyText != null) {
                    // Spaces come back as tokens too. Text over 90 characters is cut unless it
                    // is at most 93 and already ends in "...". The cut keeps the leading tokens
                    // that fit under 90, and cuts at 90 if none fit. For example, twelve
                    // 9-letter words (119 characters) become 89 characters plus "...".
                    StringTokenizer tokenizer = new StringTokenizer(adBodyText, " ", true);
                    int maxCharactersWithoutEllipsis = 90;
                    int maxCharactersWithEllipsis = 93;
                    if (adBodyText.length() > maxCharactersWithoutEllipsis && (adBodyText.length() > maxCharactersWithEllipsis || !adBodyText.endsWith("..."))) {
                        int charactersCount = 0;
                        while (tokenizer.hasMoreTokens()) {
                            String token = tokenizer.nextToken();
                            // Strict less-than: a token that would bring the count to exactly 90
                            // stops the loop, so the kept text is at most 89 characters.
                            if (token.length() + charactersCount < maxCharactersWithoutEllipsis) {
                                charactersCount += token.length();
                            } else {
                                break;
                            }
                        }
                        // Because spaces are tokens too, a cut at a token boundary can keep a
                        // trailing space, giving "... word ..." with a space before the ellipsis.
                        adBodyText = charactersCount == 0 ? adBodyText.substring(0, maxCharactersWithoutEllipsis) + "..." : adBodyText.substring(0, charactersCount) + "...";
                    }
                }
            }
            nativeAdBody.setText(adBodyText);
            nativeAdSocialContext.setText(home.getNativeAd(activity).getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(home.getNativeAd(activity).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(home.getNativeAd(activity).getAdCallToAction());
            sponsoredLabel.setText(home.getNativeAd(activity).getSponsoredTranslation());
            // Only the title and the call-to-action button go in the clickable list; the media and
            // icon views are passed separately.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Binds the ad to the inflated view and hands it the media and icon views to fill, so
            // the SDK can track impressions and route clicks.
            home.getNativeAd(activity).registerViewForInteraction(home.getAdView(activity), nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    /**
     * The container is left as it was, and nothing is retried.
     */
    public void onError(Ad ad, AdError adError) {
        Log.e("Tag FB adsnative", "Native ad failed to load: " + adError.getErrorMessage());
    }

    public void onAdClicked(Ad ad) {
        Log.d("Tag FB adsnative", "Native ad clicked!");
    }

    public void onLoggingImpression(Ad ad) {
        Log.d("Tag FB adsnative", "Native ad impression logged!");
    }

    public void onMediaDownloaded(Ad ad) {
        Log.e("Tag FB adsnative", "Native ad finished downloading all assets.");
    }

    /**
     * Owner of the shared native ad state. Every read and write of that state in this listener
     * goes through home's static accessors with this instance.
     */
    public final home activity;

    public HomeNativeAdListener(home activity, Context context, LinearLayout adContainer) {
        this.activity = activity;
        this.context = context;
        this.adContainer = adContainer;
    }
}
