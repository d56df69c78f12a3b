// Stand-in for the ad-mediation SDK's interstitial: one ad source's interstitial with its ad view
// (whose controller is a WaterfallAdLoader), its ids, its state and its listener.
package com.tradplus.ads.mobileads;

import android.content.Context;

import com.tradplus.ads.network.response.ConfigResponse;

public class TradPlusInterstitial {
    public enum InterstitialState { LOADING, READY, FAILED, SHOWING, SHOW_TIMEOUT }

    public InterstitialState mCurrentInterstitialState;
    private final TradPlusView interstitialView;
    private InterstitialAdListener interstitialAdListener;
    private ConfigResponse.WaterfallBean waterfallBean;
    private String placementId, adSourcePId, adSourceEcpm, ecpm, requestId, channelName, adSceneId;
    private int adPosition;

    public TradPlusInterstitial(Context context, String adUnitId) {
        interstitialView = new TradPlusView(context);
        interstitialView.setAdUnitId(adUnitId);
    }

    public TradPlusView getInterstitialView() {
        return interstitialView;
    }

    public boolean isLoadingState() {
        return mCurrentInterstitialState == InterstitialState.LOADING;
    }

    public boolean isReadyState() {
        return mCurrentInterstitialState == InterstitialState.READY;
    }

    public boolean isReady() {
        return isReadyState();
    }

    public boolean justReady() {
        return isReadyState();
    }

    public boolean isShowing() {
        return mCurrentInterstitialState == InterstitialState.SHOWING || isShowTimeOut();
    }

    public boolean isShowTimeOut() {
        return mCurrentInterstitialState == InterstitialState.SHOW_TIMEOUT;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    public void setWaterfallBean(ConfigResponse.WaterfallBean waterfallBean) {
        this.waterfallBean = waterfallBean;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdSourcePId() {
        return adSourcePId;
    }

    public void setAdSourcePId(String adSourcePId) {
        this.adSourcePId = adSourcePId;
    }

    /** The ecpm the config gives the source. */
    public String getAdSourceEcpm() {
        return adSourceEcpm;
    }

    public void setAdSourceEcpm(String adSourceEcpm) {
        this.adSourceEcpm = adSourceEcpm;
    }

    /** The ecpm the network bid when it loaded the ad. */
    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdSceneId(String adSceneId) {
        this.adSceneId = adSceneId;
    }

    @Override
    public String toString() {
        return "interstitial " + channelName + " " + placementId + "/" + adSourcePId + " at " + adPosition
                + " state " + mCurrentInterstitialState + " scene " + adSceneId + " request " + requestId;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoad(TradPlusInterstitial interstitial);

        void onInterstitialLoaded(TradPlusInterstitial interstitial);

        void onInterstitialFailed(TradPlusInterstitial interstitial, TradPlusErrorCode errorCode);

        void onInterstitialShown(TradPlusInterstitial interstitial);

        void onInterstitialDismissed(TradPlusInterstitial interstitial);

        void onInterstitialClicked(TradPlusInterstitial interstitial);

        void onInterstitialRewarded(TradPlusInterstitial interstitial, String name, int amount);
    }
}
