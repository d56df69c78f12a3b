/*
 * Adapts a native banner ad from the Facebook Audience Network SDK to the CustomEventAdView
 * contract. loadAdView reads the placement id, layout name, size and privacy flags, then builds a
 * NativeBannerAd and starts a load with nativeAdListener. The listener forwards SDK callbacks to
 * the stored CustomEventAdViewListener. On load it either inflates the named layout through
 * inflateAd or hands back an empty View. onInvalidate releases the ad, and loadAdView must run
 * first because it sets the context, listener and ad that the other members read.
 */
package com.tradplus.ads.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.tradplus.ads.mobileads.CustomEventAdView;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.TestDeviceUtil;

import java.util.ArrayList;
import java.util.Map;

public class FacebookNativeBanner extends CustomEventAdView {
    private String TAG="FacebookNativeBanner";
    private String _pid;
    private NativeBannerAd mNativeBannerAd;
    private String _layoutName;
    private CustomEventAdViewListener _customEvnetAdViewListener;
    private Context mCxt;

    /**
     * Requested size in dp, starting at 0. loadAdView replaces it with 320x50 when both values are
     * non-positive, and inflateAd uses only the width.
     */
    private Integer mWidth = 0;
    private Integer mHeight = 0;

    /**
     * Each callback checks the outer listener for null, since the SDK may call back before
     * loadAdView has stored it or after it was cleared.
     */
    public NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.i(TAG, "onError: "+adError.getErrorMessage()+":errorCode:"+adError.getErrorCode());

            if (_customEvnetAdViewListener != null)
                _customEvnetAdViewListener.onAdViewFailed(FacebookErrorUtil.getTradPlusErrorCode(adError));
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.i(TAG, "onAdLoaded: ");
            // Drops the callback when the ad is not the current one. That happens when
            // onInvalidate nulled the field, or when a newer loadAdView replaced it with a new
            // NativeBannerAd.
            if (mNativeBannerAd == null || mNativeBannerAd != ad) {
                return;
            }
            // A layout name means a rendered view is delivered. Without one, a bare View stands in
            // and the caller gets the ad object through onAdsSourceLoaded.
            if(!TextUtils.isEmpty(_layoutName)){
                LinearLayout facebookAdView = inflateAd(mNativeBannerAd);
                if (_customEvnetAdViewListener != null)
                    _customEvnetAdViewListener.onAdViewLoaded(facebookAdView);
            }else {
                if (_customEvnetAdViewListener != null)
                    _customEvnetAdViewListener.onAdViewLoaded(new View(mCxt));
            }


            // This runs after onAdViewLoaded in both branches, so the caller receives the view
            // before the source ad.
            if (_customEvnetAdViewListener != null)
                _customEvnetAdViewListener.onAdsSourceLoaded(mNativeBannerAd);
        }

        @Override
        public void onAdClicked(Ad ad) {

            Log.i(TAG, "onAdClicked: ");
            if (_customEvnetAdViewListener != null)
                _customEvnetAdViewListener.onAdViewClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.i(TAG, "onLoggingImpression: ");
            if (_customEvnetAdViewListener != null)
                _customEvnetAdViewListener.onAdViewExpanded();
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            Log.i(TAG, "onMediaDownloaded: ");
        }
    };

    private LinearLayout inflateAd(NativeBannerAd nativeBannerAd) {
        Log.d(TAG, "inflateAd nativeBannerAd: " + nativeBannerAd.getAdvertiserName() + ":title:" +
                nativeBannerAd.getAdSocialContext() + "::" + nativeBannerAd.getAdCallToAction() + ";;;;"
                + nativeBannerAd.getSponsoredTranslation());

        // Unregister last ad
        nativeBannerAd.unregisterView();
        Log.i(TAG, "inflateAd _layoutName: "+_layoutName);

        // The layout is looked up by name in the host app's package at runtime. Its root must be a
        // LinearLayout, or the cast on the next line throws.
        int layout = mCxt.getResources().getIdentifier(_layoutName, "layout", mCxt.getPackageName());
        LinearLayout adView = (LinearLayout) LayoutInflater.from(mCxt).inflate(layout, null, false);
        float scale = mCxt.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding. For example, 320 dp at density 2.0 gives 640.5,
        // which truncates to 640 px; the height is left to wrap its content.
        int width = (int) (mWidth * scale + 0.5f);
        adView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The inflated layout must contain these ids with the matching view types: TextViews for
        // the title, social context and sponsored label, and a Button for the call to action.
        int native_ad_title = mCxt.getResources().getIdentifier("native_ad_title", "id", mCxt.getPackageName());
        int native_ad_social_context = mCxt.getResources().getIdentifier("native_ad_social_context", "id", mCxt.getPackageName());
        int native_ad_sponsored_label = mCxt.getResources().getIdentifier("native_ad_sponsored_label", "id", mCxt.getPackageName());
        int native_ad_call_to_action = mCxt.getResources().getIdentifier("native_ad_call_to_action", "id", mCxt.getPackageName());
        TextView nativeAdTitle = adView.findViewById(native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(native_ad_sponsored_label);
        Button adCallToAction = adView.findViewById(native_ad_call_to_action);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        adCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        Log.i(TAG, "inflateAd nativeAdTitle: "+nativeAdTitle.getText().toString());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // The layout must also hold a MediaView, an ImageView and a FrameLayout under these three
        // ids.
        int mediaViewId = mCxt.getResources().getIdentifier("native_icon_view", "id", mCxt.getPackageName());
        int iconViewId = mCxt.getResources().getIdentifier("image_view_icon_view", "id", mCxt.getPackageName());
        int iconChoice = mCxt.getResources().getIdentifier("ad_choices_container", "id", mCxt.getPackageName());
        MediaView nativeAdIconView = adView.findViewById(mediaViewId);
        nativeAdIconView.setVisibility(View.VISIBLE);
        ImageView nativeAdImage = adView.findViewById(iconViewId);
        FrameLayout adChoicesContainer = adView.findViewById(iconChoice);

        // Add the AdOptionsView
        AdOptionsView adOptionsView = new AdOptionsView(mCxt, mNativeBannerAd, null, AdOptionsView.Orientation.HORIZONTAL, 20);
        // Clearing the container leaves the new AdOptionsView as its only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(adCallToAction);
        // Only the title and call-to-action button are registered as click targets; the MediaView
        // is passed as the ad's icon view.
        nativeBannerAd.registerViewForInteraction(adView,nativeAdIconView,clickableViews);
        return adView;
    }

    @Override
    public void loadAdView(Context context, CustomEventAdViewListener evnetAdViewListener, Map<String, Object> localServerExtras, Map<String, String> map) {
        Log.i(TAG, "loadAdView: ");
        mCxt = context;
        // The placement id comes only from the server map. If it is absent, _pid keeps its
        // previous value, which is null on a first load.
        if (map != null && map.size() > 0 && map.containsKey("placementId")) {
            _pid = map.get("placementId");
        }

        if (localServerExtras != null && localServerExtras.size() > 0) {
            // These casts assume the extras store a String and two Integers under these keys.
            _layoutName = (String) localServerExtras.get("com_ad_layout_banner_name");
            mWidth = (Integer) localServerExtras.get("com_tp_ad_width");
            mHeight = (Integer) localServerExtras.get("com_tp_ad_height");
        }

        // The default applies only when both values are non-positive. A width of 300 with a height
        // of 0 stays 300x0.
        if (mWidth <= 0 && mHeight <= 0) {
            mWidth = 320;
            mHeight = 50;
        }

        _customEvnetAdViewListener = evnetAdViewListener;

        // CCPA true clears the data processing options. False sets the LDU option with the fixed
        // arguments shown; AdSettings is global, so this affects every later request.
        if (localServerExtras != null && localServerExtras.size() > 0) {
            Log.i("FacebookNativeBanner", "suportGDPR ccpa: " + localServerExtras.get("CCPA") + ":COPPA:" + localServerExtras.get("COPPA"));
            if (localServerExtras.containsKey("CCPA")) {
                boolean needCCPA = (boolean) localServerExtras.get("CCPA");
                if (needCCPA) {
                    AdSettings.setDataProcessingOptions(new String[]{});
                } else {
                    AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
                }
            }

            // COPPA true ends the load at once with NETWORK_NO_FILL, and no ad is requested. The
            // listener was stored just above, so this call reaches it.
            if (localServerExtras.containsKey("COPPA")) {
                boolean needCoppa = (boolean) localServerExtras.get("COPPA");
                if (needCoppa) {
                    _customEvnetAdViewListener.onAdViewFailed(TradPlusErrorCode.NETWORK_NO_FILL);
                    return;
                }
            }
        }

        // The SDK is initialized before any ad object is built. Test mode is set on every load
        // because AdSettings keeps the last value globally.
        FacebookInitializeHelper.initialize(mCxt);
        if (TestDeviceUtil.getInstance().isNeedTestDevice()) {
            AdSettings.setTestMode(true);
        } else {
            AdSettings.setTestMode(false);
        }
        // A new ad object per load replaces the old reference, which makes onAdLoaded ignore any
        // late result from an earlier ad.
        mNativeBannerAd = new NativeBannerAd(mCxt, _pid);

        // The config asks the SDK to cache all media for the ad and routes its callbacks to
        // nativeAdListener.
        NativeAdBase.NativeLoadAdConfig config = mNativeBannerAd.buildLoadAdConfig()
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(nativeAdListener)
                .build();

        mNativeBannerAd.loadAd(config);
    }

    @Override
    public void onInvalidate() {
        Log.i(TAG, "onInvalidate: ");

        // Unregistering detaches the ad from any view inflateAd registered. Nulling the field then
        // makes any later onAdLoaded for this ad return early.
        if (mNativeBannerAd != null) {
            mNativeBannerAd.unregisterView();
            mNativeBannerAd = null;
        }
    }
}
