// Stand-in for Facebook's ad SDK: a native banner ad for one placement. No ad network is
// reachable, so a load answers no fill unless the caller has first served the placement an ad
// (serve); each served ad fills one load. Answers come on the main thread, as the SDK's do. The
// impression is logged once the registered view is in a window, a click on a registered view is
// reported as the ad's click.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeBannerAd extends NativeAdBase {
    private static final Map<String, String[]> servedAds = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String placementId;
    private NativeAdListener adListener;
    private String advertiserName, adSocialContext, adCallToAction, sponsoredTranslation;
    private View registeredView;
    private final List<View> clickableViews = new ArrayList<>();
    private boolean impressionLogged;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            adListener.onAdClicked(NativeBannerAd.this);
        }
    };

    private final View.OnAttachStateChangeListener impressionListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            if (!impressionLogged) {
                impressionLogged = true;
                adListener.onLoggingImpression(NativeBannerAd.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    public NativeBannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Gives the placement one ad to serve at its next load.
     */
    public static void serve(String placementId, String advertiserName, String socialContext,
                             String callToAction, String sponsoredTranslation) {
        servedAds.put(placementId, new String[]{advertiserName, socialContext, callToAction, sponsoredTranslation});
    }

    @Override
    public void loadAd(NativeLoadAdConfig config) {
        adListener = config.adListener;
        final String[] ad = servedAds.remove(placementId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    adListener.onError(NativeBannerAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                    return;
                }
                advertiserName = ad[0];
                adSocialContext = ad[1];
                adCallToAction = ad[2];
                sponsoredTranslation = ad[3];
                adListener.onAdLoaded(NativeBannerAd.this);
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public boolean hasCallToAction() {
        return !TextUtils.isEmpty(adCallToAction);
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickables) {
        registeredView = adView;
        for (View view : clickables) {
            view.setOnClickListener(clickListener);
            clickableViews.add(view);
        }
        adView.addOnAttachStateChangeListener(impressionListener);
        if (adView.isAttachedToWindow()) {
            impressionListener.onViewAttachedToWindow(adView);
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
        if (registeredView != null) {
            registeredView.removeOnAttachStateChangeListener(impressionListener);
            registeredView = null;
        }
    }
}
