// Stand-in for the ad-mediation SDK's ad view: a FrameLayout that owns one WaterfallAdLoader for
// its ad unit, runs one CustomEventBannerAdapter at a time for the source being loaded, shows the
// ad the adapter gives and tells its own listener what happens.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.tradplus.ads.common.AdFormat;
import com.tradplus.ads.mobileads.util.TradPlusInterstitialConstants;

import java.util.Map;
import java.util.UUID;

public class TradPlusView extends FrameLayout {
    private final WaterfallAdLoader adViewController;
    private CustomEventBannerAdapter customEventBannerAdapter;
    private AdViewListener adViewListener;
    private SplashAdViewListener splashAdViewListener;
    private DrawNativeListVideoViewListener drawNativeListVideoViewListener;
    private String adLayoutName, adLayoutNameEx;
    private String adLayoutNativeBannerName = "tp_native_banner_ad";
    private Integer adTimeoutDelay;
    private String requestId;
    private boolean ready, loadFirstNetworkAd = true;

    public TradPlusView(Context context) {
        super(context);
        adViewController = new WaterfallAdLoader(context, this);
    }

    public void setAdUnitId(String adUnitId) {
        adViewController.setAdUnitId(adUnitId);
    }

    public void setAdSize(int width, int height) {
        adViewController.setAdSize(width, height);
    }

    public void setAdViewListener(AdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    /**
     * Seconds an ad source may take to answer; null for the adapter's default.
     */
    public void setAdTimeoutDelay(Integer seconds) {
        adTimeoutDelay = seconds;
    }

    public void loadAd() {
        requestId = UUID.randomUUID().toString();
        adViewController.resetAndLoad();
    }

    public void loadCustomEvent(String className, Map<String, String> extras) {
        if (customEventBannerAdapter != null) {
            customEventBannerAdapter.destroy();
        }
        CustomEventBannerAdapter created = new CustomEventBannerAdapter(this, className, extras,
                adViewController.getUniqueId(), adViewController.getReport());
        // An adapter that could not be made has already moved the waterfall on to the next source.
        if (CustomEventBannerAdapter.getAdapter(created) != null) {
            customEventBannerAdapter = created;
            created.loadAd();
        }
    }

    public void loadFailUrl(TradPlusErrorCode errorCode) {
        adViewController.tryNextWaterfall(errorCode);
    }

    public void setAdContentView(View view) {
        adViewController.attachView(view);
    }

    public WaterfallAdLoader getAdViewController() {
        return adViewController;
    }

    public String getAdUnitId() {
        return adViewController.getAdUnitId();
    }

    public String getAdType() {
        return adViewController.getAdType();
    }

    public AdFormat getAdFormat() {
        return TradPlusInterstitialConstants.isNativeType(getAdType()) ? AdFormat.NATIVE : AdFormat.BANNER;
    }

    public String getChannelName() {
        return adViewController.getAdName();
    }

    public Map<String, Object> getLocalExtras() {
        return adViewController.getExtraParams();
    }

    public Location getLocation() {
        return adViewController.getLocation();
    }

    public int getAdWidth() {
        return adViewController.getWidth();
    }

    public int getAdHeight() {
        return adViewController.getHeight();
    }

    public boolean getAutorefreshEnabled() {
        return adViewController.isRefreshEnabled();
    }

    public void setAutorefreshEnabled(boolean enabled) {
        adViewController.setRefreshEnabled(enabled);
    }

    public String getAdLayoutName() {
        return adLayoutName;
    }

    public String getAdLayoutNameEx() {
        return adLayoutNameEx;
    }

    public String getAdLayoutNativeBannerName() {
        return adLayoutNativeBannerName;
    }

    public Integer getAdTimeoutDelay() {
        return adTimeoutDelay;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isTxadnetExpressAd() {
        return false;
    }

    public boolean isReady() {
        return ready;
    }

    public void setFluteViewReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isLoadFirstNetworkAd() {
        return loadFirstNetworkAd;
    }

    public void setLoadFirstNetworkAd(boolean loadFirstNetworkAd) {
        this.loadFirstNetworkAd = loadFirstNetworkAd;
    }

    public SplashAdViewListener getSplashAdViewListener() {
        return splashAdViewListener;
    }

    public DrawNativeListVideoViewListener getDrawNativeListVideoViewListener() {
        return drawNativeListVideoViewListener;
    }

    public void nativeAdLoaded() {
        ready = true;
        if (adViewListener != null) {
            adViewListener.onAdLoaded(this);
        }
    }

    public void adFailed(TradPlusErrorCode errorCode) {
        if (adViewListener != null) {
            adViewListener.onAdFailed(this, errorCode);
        }
    }

    public void registerClick() {
        if (adViewListener != null) {
            adViewListener.onAdClicked(this);
        }
    }

    public void adPresentedOverlay() {
        if (adViewListener != null) {
            adViewListener.onAdImpression(this);
        }
    }

    public void adClosed() {
        if (adViewListener != null) {
            adViewListener.onAdClosed(this);
        }
    }

    public void onAdsSourceLoaded(Object ad) {
        Log.i("TradPlusView", "ad source loaded: " + ad);
    }

    public void trackReq() {
        Log.i("TradPlusView", "request tracked for " + getAdUnitId());
    }

    public void trackNativeImpression() {
        Log.i("TradPlusView", "native impression tracked for " + getAdUnitId());
    }

    public interface AdViewListener {
        default void onAdLoaded(TradPlusView view) {
        }

        default void onAdFailed(TradPlusView view, TradPlusErrorCode errorCode) {
        }

        default void onAdClicked(TradPlusView view) {
        }

        default void onAdImpression(TradPlusView view) {
        }

        default void onAdClosed(TradPlusView view) {
        }
    }

    public interface SplashAdViewListener {
        void onADDismissed();

        void onADTick(long millisUntilFinished);
    }

    public interface DrawNativeListVideoViewListener {
    }
}
