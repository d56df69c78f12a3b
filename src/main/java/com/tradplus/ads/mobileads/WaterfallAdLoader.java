/*
 * Loads an ad for one ad view. It gets the ad unit's config, builds from it an ordered list of ad
 * sources, and asks the view to load the head of that list through an adapter class named after
 * the source and ad type. Control runs checkLoadPrerequisites, then startLoading (which blocks
 * overlapping loads with the loading flag), then startLoad. startLoad either requests a config or
 * reuses the current one, and then handleConfigSuccess or loadWaterfall builds the extras and
 * calls loadCustomEvent. When a source fails, tryNextWaterfall drops the head and loads the next
 * one; when none is left it reports the failure and, for banners with a refresh time, schedules a
 * reload. The config, the waterfall list and the loading flag are shared by all these steps, and
 * destroy clears the view and context so that later calls stop at their null guards.
 */
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tradplus.ads.common.AdFormat;
import com.tradplus.ads.common.ClientMetadata;
import com.tradplus.ads.common.FSAdReport;
import com.tradplus.ads.common.JSONHelper;
import com.tradplus.ads.common.Preconditions;
import com.tradplus.ads.common.VisibleForTesting;
import com.tradplus.ads.common.util.CustomLogUtils;
import com.tradplus.ads.common.util.DeviceUtils;
import com.tradplus.ads.common.util.FrequencyUtils;
import com.tradplus.ads.common.util.LogUtil;
import com.tradplus.ads.common.util.Utils;
import com.tradplus.ads.mobileads.util.ConfigRequest;
import com.tradplus.ads.mobileads.util.TradPlusDataConstants;
import com.tradplus.ads.mobileads.util.TradPlusInterstitialConstants;
import com.tradplus.ads.network.FSAdRequest;
import com.tradplus.ads.network.FSFrequency;
import com.tradplus.ads.network.OnConfigListener;
import com.tradplus.ads.network.TPNetworkError;
import com.tradplus.ads.network.response.ConfigResponse;
import com.tradplus.ads.pushcenter.PushCenter;
import com.tradplus.ads.pushcenter.reqeust.LoadRequest;
import com.tradplus.ads.pushcenter.utils.PushMessageUtils;
import com.tradplus.ads.pushcenter.utils.SendMessageUtil;
import com.tradplus.ads.volley.NetworkResponse;
import com.tradplus.ads.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class WaterfallAdLoader {

    private static final FrameLayout.LayoutParams WRAP_AND_CENTER_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER);

    private static final FrameLayout.LayoutParams MATCH_PARENT_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER);

    private static final WeakHashMap<View,Boolean> visibleViews = new WeakHashMap<View, Boolean>();

    /**
     * Set only by destroy, so a second destroy call returns at once.
     */
    private boolean destroyed;
    /**
     * Blocks startLoading while a load is under way. It is set by startLoading and cleared by
     * cancelRequest and tryNextWaterfall; loadWaterfall calls cancelRequest, so the flag is
     * already false again once a source load has been handed to the view.
     */
    private boolean loading;
    /**
     * Set on every pass through checkLoadPrerequisites, even when that pass returns early; only
     * updateRefreshState reads it.
     */
    private boolean loadRequested;

    /**
     * Reset to 1 by loadWaterfall and retryLoad and raised by handleError on each SERVER_ERROR.
     */
    @VisibleForTesting
    public int retryCount = 1;

    /**
     * Set to -1 in the constructor and never assigned again, so getCurrentIndex always returns -1.
     */
    private int currentIndex;
    /**
     * Copied from the config by loadWaterfall and used as a delay in milliseconds for
     * Handler.postDelayed. A value of zero or less makes startLoad fetch a config first; a
     * positive value lets it reuse the current config and schedules banner reloads.
     */
    private long refreshTime;
    /**
     * Taken from the head source by putAdSizeParams for banners only.
     */
    private int adSize;
    /**
     * adWidth and adHeight come from setAdSize; a native-format view with either one at zero fails
     * checkLoadPrerequisites.
     */
    private int adWidth;
    private int adHeight;
    private boolean autoLoad;
    private int position;

    @Nullable private String adUnitId;
    /**
     * Cleared by destroy, so every later use has to tolerate null.
     */
    @Nullable private Context context;
    @Nullable public TradPlusView adView;
    /**
     * Always stored and returned as a TreeMap copy, so the caller's map and this one do not share
     * entries, and the keys come back sorted.
     */
    private Map<String,Object> presetBannerParams = new HashMap<>();
    private String requestTag, requestSign,requestExtra;
    @Nullable private ConfigResponse config;
    /**
     * Filtered copy of the config's sources; index 0 is always the source being loaded, and
     * tryNextWaterfall removes it to move on.
     */
    private ArrayList<ConfigResponse.WaterfallBean> waterfall;
    private String extraInfo;
    private String placementId;
    private String adsourcePlacementId;
    private Location location;

    /**
     * savedRefreshEnabled holds the value that resumeRefresh restores after pauseRefresh.
     */
    private boolean refreshEnabled = true;
    private boolean savedRefreshEnabled = refreshEnabled;
    private Handler mainHandler;
    /**
     * Only the request made in startLoad is kept here; the background re-request in
     * refreshExpiredConfig is not stored, so cancelRequest and destroy do not reach it.
     */
    @Nullable private FSAdRequest configRequest;

    /**
     * cacheNum comes from the config in handleConfigSuccess; loadLimit is the smaller of it and
     * the waterfall size.
     */
    private int cacheNum;
    private Integer loadLimit;
    private final long uniqueId;

    /**
     * The handler is bound to the main looper, so everything it posts (view attachment and delayed
     * reloads) runs on the UI thread. refreshRunnable reruns the full prerequisite check instead
     * of calling startLoad directly.
     */
    public WaterfallAdLoader(@NonNull final Context context, @NonNull final TradPlusView adView) {
        this.context = context;
        this.adView = adView;
        this.currentIndex = -1;
        uniqueId = Utils.generateUniqueId();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                checkLoadPrerequisites();
            }
        };
        mainHandler = new Handler(Looper.getMainLooper());
        waterfall = new ArrayList<>();
    }

    @Nullable
    public TradPlusView getAdView() {
        return adView;
    }

    /**
     * Sets only the tag; the sign and the extra are reset to null.
     */
    public void setCustomRequestTag(String tag) {
        setRequestParams(tag, null,null);
    }

    public void startLoad() {
        // After destroy both adView and context are null, so a late call only clears any pending
        // request.
        if (getAdView() == null || context == null) {
            LogUtil.show("Can't load an ad in this ad view because it was destroyed.");
            cancelRequest();
            return;
        }
        // Interstitial-type loads never fetch here; they use the config already given through
        // setConfig, and isInterstitial is false while config is null.
        if (isInterstitial()) {
            refreshExpiredConfig();
        } else if (refreshTime == 0 || refreshTime < 0) {
            LogUtil.ownShow("config request unitid = " + adUnitId, "TradPlus");
            ConfigRequest configReq = new ConfigRequest(context, adUnitId, "", 0L);
            configRequest = configReq;
            configReq.setListener(new OnConfigListener() {
                @Override
                public void onFailed(VolleyError error) {
                    // On network failure the config cached under the ad unit id is tried before
                    // any error is reported.
                    handleLoadError(error);
                }

                @Override
                public void onSuccess(ConfigResponse configResponse) {
                    if (configResponse != null) {
                        // Header-bidding sources are stripped before refreshExpiredConfig loads,
                        // so they never reach the waterfall.
                        config = configResponse;
                        removeHeaderBiddingTypes();
                        refreshExpiredConfig();
                    } else {
                        notifyAdFailed(TradPlusErrorCode.NO_CONFIG);
                    }
                }
            });
            configReq.start(true);
        } else {
            // A positive refresh time shows a config was loaded earlier; it is reused without a
            // new request.
            loadWaterfall();
        }
    }

    private void handleConfigSuccess() {
        if (config == null) {
            return;
        }
        try {
            // Only status 0 leads to a load. Any other status is reported to the view as no config.
            if (config.getStatus() == 0) {
                // cacheNum has to be set before loadWaterfall, which uses it to compute loadLimit.
                cacheNum = config.getCacheNum();
                onBeforeLoad();
                // The frequency data and the load time are saved before loading, so the frequency
                // check inside loadWaterfall sees them.
                FrequencyUtils.getInstance().saveFrequency(context, config.getFrequency(), adUnitId, TradPlusDataConstants.CACHETRADPLUSTYPE);
                FrequencyUtils.getInstance().saveFrequencyLoadTime(context,adUnitId,TradPlusDataConstants.CACHETRADPLUSTYPE);
                loadWaterfall();
            } else {
                notifyAdFailed(TradPlusErrorCode.NO_CONFIG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyAdFailed(TradPlusErrorCode.INTERNAL_ERROR);
        }
    }

    // Falls back to the cached config when one was stored for this ad unit.
    private void handleLoadError(VolleyError error) {
        try {
            // The cached config is a JSON string in the "flute" preferences, keyed by ad unit id;
            // when it is missing or empty, or when reading or parsing it throws, the original
            // network error is reported.
            SharedPreferences sharedPreferences = context.getSharedPreferences("flute", Context.MODE_PRIVATE);
            String jsonString = sharedPreferences.getString(adUnitId, "");
            if (jsonString != null && jsonString.length() > 0) {
                config = JSONHelper.parseObject(jsonString, ConfigResponse.class);
                removeHeaderBiddingTypes();
                loadWaterfall();
            } else {
                handleError(error);
            }
        } catch (Exception exception) {
            handleError(error);
        }
    }

    /**
     * Builds the adapter type key for interstitial-type sources from the config ad type and the
     * head source's flags, applied in order. Example: type "interstitial" with full_screen_video 1
     * gives "interstitial-fullscreen", and ad_format 1 then gives
     * "interstitial-fullscreen-interVideo". A sigmob_type of 1 or 2 replaces everything built so
     * far, so with sigmob_type 2 and ad_format 2 the result is "interstitial-video-image". Returns
     * "" when there is no config.
     */
    private String buildAdTypeKey() {
        if (config == null || waterfall == null || waterfall.get(0) == null) {
            return "";
        }
        String adType = config.getAdType();
        if (waterfall.get(0).getFull_screen_video() == 1) {
            adType = adType + "-fullscreen";
        }
        if (waterfall.get(0).getSigmob_type() == 1){
            adType = "interstitial";
        }else if (waterfall.get(0).getSigmob_type() == 2){
            adType = "interstitial-video";
        }
        if (waterfall.get(0).getAd_format() == 2) {
            adType = adType + "-image";
        } else if (waterfall.get(0).getAd_format() == 1) {
            adType = adType + "-interVideo";
        }
        return adType;
    }

    /**
     * Only banner configs whose head source has a non-zero ad_size get size extras. Each key ends
     * with that source's placement id, so placement "p1" with size 3 adds "ad_sizep1" → "3". The
     * width and height keys are added only when both are non-zero.
     */
    private void putAdSizeParams(ConfigResponse configResponse, ArrayList<ConfigResponse.WaterfallBean> waterfallBeans, Map<String, String> extras) {
        if ("banner".equals(configResponse.getAdType()) && waterfallBeans.get(0).getAd_size() != 0) {
            String sourcePlacementId = waterfallBeans.get(0).getConfig().getPlacementId();
            adSize = waterfallBeans.get(0).getAd_size();
            extras.put("ad_size" + sourcePlacementId, String.valueOf(adSize));
            Log.d("banner size", "ad_size ==" + adSize + "\uff0cplacementID == " + sourcePlacementId);
            Integer width = waterfallBeans.get(0).getAd_size_info().getX();
            Integer height = waterfallBeans.get(0).getAd_size_info().getY();
            if (width.intValue() != 0 && height.intValue() != 0) {
                extras.put("ad_size_info_x" + sourcePlacementId, String.valueOf(width));
                extras.put("ad_size_info_y" + sourcePlacementId, String.valueOf(height));
                Log.d("banner size_info", "width ==" + width + " , height ==" + height + "\uff0cplacementID == " + sourcePlacementId);
            }
        }
    }

    /**
     * Rebuilds the waterfall from the current config and starts loading its head source. It resets
     * retryCount, takes refreshTime from the config and cancels any pending config request, which
     * also clears the loading flag.
     */
    @VisibleForTesting
    public void loadWaterfall() {
        retryCount = 1;
        refreshTime = config.getRefreshTime();
        cancelRequest();
        waterfall.clear();
        if (!isInterstitial()) {
            // Non-interstitial types keep every source that shouldFilterSource lets through, in
            // config order.
            for (int i = 0; i < config.getWaterfall().size(); i++) {
                if (!shouldFilterSource(config.getWaterfall().get(i).getId())) {
                    Log.i("filterCNSource", "loadCustomEvent:T ");
                    waterfall.add(config.getWaterfall().get(i));
                }
            }
        } else {
            LogUtil.show("tradplus","position = " + getPosition() + " waterfall = " + config.getWaterfall().get(getPosition()).getName());
            // Interstitial types load just one source, the one matching the placement ids set on
            // this loader; findWaterfallBean never returns null, so with no match an empty bean is
            // used.
            if (!shouldFilterSource(findWaterfallBean(config).getId())) {
                waterfall.add(findWaterfallBean(config));
            }

        }
        // With no sources the method returns without reporting anything to the view.
        if (waterfall.size() < 1) {
            return;
        }
        // Example: cacheNum 2 with five sources gives a loadLimit of 2; cacheNum 8 with three
        // sources gives 3.
        loadLimit = cacheNum < waterfall.size() ? cacheNum : waterfall.size();
        HashMap extraParams = new HashMap<>();
        if (config.getAdcolonyZ() != null) {
            extraParams.put("adcolonyZ", config.getAdcolonyZ());
        }
        if (waterfall != null && waterfall.get(0) != null) {
            if (waterfall.get(0).getConfig() != null) {
                // Every field of the head source's config bean becomes an extra, so the adapter
                // sees the same keys the bean serializes to.
                Map configMap = JSONHelper.beanToMap(waterfall.get(0).getConfig());
                for (String key : (Set<String>) configMap.keySet()) {
                    extraParams.put(key, configMap.get(key));
                }
            }

            ConfigResponse.WaterfallBean localWaterfallBean = waterfall.get(0);
            extraParams.put("auto_play_video", String.valueOf(localWaterfallBean.getAuto_play_video()));
            extraParams.put("video_mute", String.valueOf(localWaterfallBean.getVideo_mute()));
            extraParams.put("video_max_time", String.valueOf(localWaterfallBean.getVideo_max_time()));
            extraParams.put("is_template_rendering", String.valueOf(localWaterfallBean.getIs_template_rendering()));
            extraParams.put("direction", String.valueOf(localWaterfallBean.getDirection()));
            extraParams.put("adsource_placement_id", localWaterfallBean.getAdsource_placement_id());
            extraParams.put("adsource_Id", localWaterfallBean.getId());
            extraParams.put("app_signature", localWaterfallBean.getConfig().getApp_signature());
            ConfigResponse.WaterfallBean.ConfigBean configBean = localWaterfallBean.getConfig();
            // The HTML content is passed on only when it contains the device's advertising id or
            // Android id.
            if (configBean != null && !TextUtils.isEmpty(configBean.getContent())) {
                ClientMetadata clientMetadata = ClientMetadata.getInstance(context);
                if (configBean.getContent().contains(clientMetadata.getAdvertisingId())
                        || configBean.getContent().contains(clientMetadata.getAndroidId())) {
                    extraParams.put("html_data", localWaterfallBean.getConfig().getContent());
                }
            }
        }
        // The reward name and amount are added for every ad type, not only for rewarded ones.
        extraParams.put("currencyName", config.getRewardedInfo().getMonetaryName());
        extraParams.put("amount", config.getRewardedInfo().getMonetary()+"");
        // Only banners get a refresh time extra, and only when it is positive.
        if ("banner".equals(config.getAdType())&&refreshTime>0) {
            Log.d("refreshTime","Load Success refreshTime == " + refreshTime);
            extraParams.put("refreshTime", String.valueOf(refreshTime));
        }

        if ("banner".equals(config.getAdType()) || "native".equals(config.getAdType())||"splash".equals(config.getAdType())) {
            CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_START, adUnitId);
            SendMessageUtil.getInstance().sendLoadAdStart(context, adUnitId, adView.getRequestId());
        }

        putAdSizeParams(config, waterfall, extraParams);

        Log.i("AdType", " AdType: " + config.getAdType());
        // Three branches follow: splash or native types, then interstitial, interstitial-video and
        // offerwall, then all other types. Each one first asks FrequencyUtils whether the unit may
        // load again.
        if (TradPlusInterstitialConstants.isSplashType(config.getAdType())
                || TradPlusInterstitialConstants.isNativeType(config.getAdType())) {
            if (FrequencyUtils.getInstance().needFrequencyShow(context, adUnitId, TradPlusDataConstants.CACHETRADPLUSTYPE)) {
                // A head source with id "0" is not loaded; the load event is sent and the view is
                // told NOTHING.
                if (waterfall.get(0).getId().equals("0")) {
                    LoadRequest loadRequest = new LoadRequest(context, PushMessageUtils.PushStatus.EV_LOAD_AD.getValue());
                    loadRequest.setLuid(adUnitId);
                    loadRequest.setRequestId(adView.getRequestId());
                    loadRequest.setEc("9");
                    PushCenter.getInstance().sendMessageToCenter(context,loadRequest,TradPlusDataConstants.CACHETRADPLUSTYPE);
                    if (adView == null) {
                        return;
                    }
                    adView.adFailed(TradPlusErrorCode.NOTHING);
                    CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_FAILED_NOTHING, adUnitId);

                } else {
                    LoadRequest loadRequest = new LoadRequest(context, PushMessageUtils.PushStatus.EV_LOAD_AD.getValue());
                    loadRequest.setLuid(adUnitId);
                    loadRequest.setRequestId(adView.getRequestId());
                    loadRequest.setEc("1");
                    PushCenter.getInstance().sendMessageToCenter(context,loadRequest,TradPlusDataConstants.CACHETRADPLUSTYPE);
                    CustomLogUtils.getInstance().log("Native: " + adUnitId, CustomLogUtils.TradPlusLog.LOAD_LOADING_ADS);
                    String adType;
                    // For native configs whose head source id is "16", and when the view is not an
                    // express ad, "-ad" is added to the resolved type, so "native" becomes
                    // "native-ad".
                    if (waterfall.get(0).getId().equals("16") && TradPlusInterstitialConstants.isNativeType(config.getAdType()) && !adView.isTxadnetExpressAd()) {
                        adType = resolveAdapterType() + "-ad";
                    } else {
                        adType = resolveAdapterType();
                    }
                    loadCustomEvent(adView,
                            CustomEventClassNames.getClassName(waterfall.get(0).getName(), adType),
                            extraParams);
                }
            } else {
                LoadRequest loadRequest = new LoadRequest(context, PushMessageUtils.PushStatus.EV_LOAD_AD.getValue());
                loadRequest.setLuid(adUnitId);
                loadRequest.setRequestId(adView.getRequestId());
                loadRequest.setEc("4");
                PushCenter.getInstance().sendMessageToCenter(context,loadRequest,TradPlusDataConstants.CACHETRADPLUSTYPE);
                if (adView == null) {
                    return;
                }
                adView.adFailed(TradPlusErrorCode.FREQUENCY_LIMITED);
                CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_FAILED_FREQUENCYLIMIT, adUnitId);
            }
        } else if (config.getAdType().equals("interstitial-video") || config.getAdType().equals("interstitial") || config.getAdType().equals("offerwall")) {
            // In this branch a failed frequency check sends no event and no failure to the view.
            if (FrequencyUtils.getInstance().needFrequencyShow(context, adUnitId, TradPlusDataConstants.CACHETRADPLUSTYPE)) {
                CustomLogUtils.getInstance().log(getAdName() + " ", CustomLogUtils.TradPlusLog.LOAD_LOADING_ADS);
                loadCustomEvent(adView,
                        CustomEventClassNames.getClassName(waterfall.get(0).getName(), buildAdTypeKey()),
                        extraParams);
            }
        } else if (FrequencyUtils.getInstance().needFrequencyShow(context, adUnitId, TradPlusDataConstants.CACHETRADPLUSTYPE)) {
            if (waterfall.get(0).getId().equals("0")) {
                LoadRequest loadRequest = new LoadRequest(context, PushMessageUtils.PushStatus.EV_LOAD_AD.getValue());
                loadRequest.setLuid(adUnitId);
                loadRequest.setRequestId(adView.getRequestId());
                loadRequest.setEc("9");
                PushCenter.getInstance().sendMessageToCenter(context,loadRequest,TradPlusDataConstants.CACHETRADPLUSTYPE);
                if (adView == null) {
                    return;
                }
                adView.adFailed(TradPlusErrorCode.NOTHING);
                CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_FAILED_NOTHING, adUnitId);
            } else {
                LoadRequest loadRequest = new LoadRequest(context, PushMessageUtils.PushStatus.EV_LOAD_AD.getValue());
                loadRequest.setLuid(adUnitId);
                loadRequest.setRequestId(adView.getRequestId());
                loadRequest.setEc("1");
                PushCenter.getInstance().sendMessageToCenter(context,loadRequest,TradPlusDataConstants.CACHETRADPLUSTYPE);
                CustomLogUtils.getInstance().log("Banner: " + adUnitId, CustomLogUtils.TradPlusLog.LOAD_LOADING_ADS);
                loadCustomEvent(adView,
                        CustomEventClassNames.getClassName(waterfall.get(0).getName(), config.getAdType()),
                        extraParams);
            }
        } else {
            LoadRequest loadRequest = new LoadRequest(context, PushMessageUtils.PushStatus.EV_LOAD_AD.getValue());
            loadRequest.setLuid(adUnitId);
            loadRequest.setRequestId(adView.getRequestId());
            loadRequest.setEc("4");
            PushCenter.getInstance().sendMessageToCenter(context,loadRequest,TradPlusDataConstants.CACHETRADPLUSTYPE);
            if (adView == null) {
                return;
            }
            adView.adFailed(TradPlusErrorCode.FREQUENCY_LIMITED);
            CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_FAILED_FREQUENCYLIMIT, adUnitId);
            // After a frequency-limited failure, types in this branch with a positive refresh time
            // get a delayed reload. adView is read when the runnable runs, so a loader destroyed
            // in the meantime skips the reload.
            if (refreshTime > 0 && adView != null) {
                Log.d("refreshTime", "frequency limited refresh Time : " + refreshTime);
                CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.REFRESH_TIME, adView.getAdUnitId() + ",Time:" + refreshTime);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final TradPlusView requestingAdView = adView;
                        if (requestingAdView != null) {
                            requestingAdView.loadAd();
                        }
                    }
                }, refreshTime);
            }
        }
    }

    /**
     * Always returns false, so every source is kept; the id is only logged.
     */
    private boolean shouldFilterSource(String waterfallId) {
        Log.i("filterCNSource", "filterCNSource: " + waterfallId);
        return false;
    }

    /**
     * Removes header-bidding sources from the config's own list in place. The index steps back
     * after each removal so the element that shifted into the slot gets checked. Example: [A(hb),
     * B(hb), C] removes A at index 0, checks index 0 again and removes B, then keeps C.
     */
    private void removeHeaderBiddingTypes() {
        for (int i = 0; i < config.getWaterfall().size(); i++) {
            if (TradPlusInterstitialConstants.isHeaderBiddingType(config.getWaterfall().get(i).getNew_sort_type())) {
                config.getWaterfall().remove(i);
                i--;
            }
        }
    }

    /**
     * Returns the first source whose config placement id equals placementId. For a source with no
     * config placement id, it compares adsource_placement_id with adsourcePlacementId instead. A
     * source that has a placement id which does not match is skipped without the second test. The
     * result is never null: with no match it is a new empty bean.
     */
    public ConfigResponse.WaterfallBean findWaterfallBean(ConfigResponse configResponse) {
        ConfigResponse.WaterfallBean waterfallBean = null;
        List<ConfigResponse.WaterfallBean> waterfallBeans = configResponse.getWaterfall();
        for (int i = 0; i < waterfallBeans.size(); i++) {
            if (waterfallBeans.get(i).getConfig().getPlacementId() != null) {
                if (waterfallBeans.get(i).getConfig().getPlacementId().equals(placementId)) {
                    waterfallBean = waterfallBeans.get(i);
                    break;
                }
            } else if (!TextUtils.isEmpty(waterfallBeans.get(i).getAdsource_placement_id()) && waterfallBeans.get(i).getAdsource_placement_id().equals(getAdsourcePlacementId())) {
                waterfallBean = waterfallBeans.get(i);
                break;
            }
        }
        if (null == waterfallBean) {
            waterfallBean = new ConfigResponse.WaterfallBean();
        }
        return waterfallBean;
    }

    /**
     * Picks the adapter type for splash and native loads; the first matching rule wins. Example:
     * type "native" with secType 2 and head id "33" gives "native-banner"; secType 3 gives
     * "native-draw-list"; template rendering 1 gives "template-native"; rendering 2 gives
     * "render-native". The template and render rules skip splash types, but the secType rules do
     * not. Returns "" when there is no config or its type is empty.
     */
    private String resolveAdapterType() {
        if (config != null && !TextUtils.isEmpty(config.getAdType())) {
            String adapterAdType = config.getAdType();
            Log.i("native-banner", "adapterAdType: " + config.getSecType() + "::" + waterfall.get(0).getId());
            if (config.getSecType() == 2 && (waterfall.get(0).getId().equals("1")
                    || waterfall.get(0).getId().equals("33")
            )) {
                adapterAdType = config.getAdType() + "-banner";
            } else if (config.getSecType() == 3) {
                adapterAdType = config.getAdType() + "-draw-list";
            } else if (waterfall.get(0).getIs_template_rendering() == 1 && !TradPlusInterstitialConstants.isSplashType(adapterAdType)) {
                adapterAdType = "template-" + config.getAdType();
            } else if (waterfall.get(0).getIs_template_rendering() == 2 && !TradPlusInterstitialConstants.isSplashType(adapterAdType)) {
                adapterAdType = "render-" + config.getAdType();
            } else if (waterfall.get(0).getId().equals("17") && !TradPlusInterstitialConstants.isSplashType(adapterAdType)) {
                adapterAdType = "template-" + config.getAdType();
            } else if (waterfall.get(0).getId().equals("19") && !TradPlusInterstitialConstants.isSplashType(adapterAdType)) {
                adapterAdType = "render-" + config.getAdType();
            }
            Log.i("CustomEvent", "CustomEventBannerAdapter adapterAdType: " + adView.getAdLayoutName() + "::" + adView.getAdLayoutNameEx());
            Log.i("native-banner", "adapterAdType: " + adapterAdType);
            return adapterAdType;
        } else {
            return "";
        }
    }

    /**
     * Entry point for every load, including refreshRunnable and retryLoad. It returns silently
     * when there is no unit id, no context, no network, or when a native view has a zero size;
     * otherwise it calls startLoading.
     */
    private void checkLoadPrerequisites() {
        loadRequested = true;
        if (TextUtils.isEmpty(adUnitId)) {
            LogUtil.show("Can't load an ad in this ad view because the ad unit ID is not set. "
                    + "Did you forget to call setAdUnitId()?");
            return;
        }

        if (context == null) {
            return;
        }

        if (!DeviceUtils.isNetworkAvailable(context)) {
            LogUtil.show("Can't load an ad because there is no network connectivity.");
            return;
        }

        if (adView != null && adView.getAdFormat() == AdFormat.NATIVE  && (adWidth == 0 || adHeight == 0)) {
            LogUtil.show("Can't load an ad because there is no adSize.");
            return;
        }
        startLoading();
    }

    /**
     * Clears the pending request and the loading flag before telling the view, so a new load can
     * start from inside the view's failure callback.
     */
    public void notifyAdFailed(TradPlusErrorCode code) {
        LogUtil.show("Ad failed to load : " + code);
        cancelRequest();
        TradPlusView view = getAdView();
        if (view == null) {
            return;
        }
        view.adFailed(code);
    }

    /**
     * Drops any pending posts of refreshRunnable from the main handler.
     */
    private void removeRefreshCallback() {
        mainHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * A TPNetworkError is mapped by its reason. Any other error maps to NO_CONNECTION when it has
     * no response and the device is offline, and to SERVER_ERROR when its response status is 400
     * or above, for example 503. Anything else maps to UNSPECIFIED.
     */
    @NonNull
    @VisibleForTesting
    public static TradPlusErrorCode getErrorCode(
            @NonNull VolleyError error, @Nullable Context context) {
        if (error == null) {
            return TradPlusErrorCode.UNSPECIFIED;
        }

        NetworkResponse networkResponse = error.networkResponse;

        // A TPNetworkError is mapped by its reason before the response is looked at, so its status
        // code is never used.
        if (error instanceof TPNetworkError) {
            TPNetworkError fsError = (TPNetworkError) error;
            switch (fsError.getReason()) {
                case WARMING_UP:
                    return TradPlusErrorCode.WARMUP;
                case NO_FILL:
                    return TradPlusErrorCode.NO_FILL;
                default:
                    return TradPlusErrorCode.UNSPECIFIED;
            }
        }

        if (networkResponse == null) {
            if (!DeviceUtils.isNetworkAvailable(context)) {
                return TradPlusErrorCode.NO_CONNECTION;
            } else {
                return TradPlusErrorCode.UNSPECIFIED;
            }
        } else if (networkResponse.statusCode >= 400) {
            return TradPlusErrorCode.SERVER_ERROR;
        } else {
            return TradPlusErrorCode.UNSPECIFIED;
        }
    }

    /**
     * The unit id is stored before anything that can fail. The frequency JSON saved for this unit
     * is parsed, written out again and put in the shared frequency cache; any exception, including
     * one from a null context after destroy, is ignored.
     */
    public void setAdUnitId(@NonNull final String adUnitId) {
        this.adUnitId = adUnitId;
        try {
            SharedPreferences sp = context.getSharedPreferences("frequency", Context.MODE_PRIVATE);
            LruCache<String, String> lruCache = TradPlus.getFrequencyCache();
            String oldJson = sp.getString(this.adUnitId, "");
            if (oldJson != null && oldJson.length() > 0 && lruCache != null) {
                FSFrequency frequency = JSONHelper.parseObject(oldJson, FSFrequency.class);
                String newJson = JSONHelper.toJSON(frequency);
                lruCache.put(this.adUnitId, newJson);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a new sorted copy each time, so changes the caller makes are not stored; the values
     * themselves are shared, not copied.
     */
    public Map<String, Object> getExtraParams() {
        if(presetBannerParams != null){
            return new TreeMap<String, Object>(presetBannerParams);
        }else{
            return new TreeMap<>();
        }
    }

    /**
     * "" when the waterfall is empty or the head source has no placement id.
     */
    public String getFirstWaterfallPlacementId() {
        String result = "";
        if (waterfall.size() > 0) {
            result = waterfall.get(0).getConfig().getPlacementId() != null ? waterfall.get(0).getConfig().getPlacementId() : "";
        }
        return result;
    }

    /**
     * Integer.parseInt throws when the head's adsource placement id is not a decimal integer
     * string, so callers rely on it being numeric; with an empty waterfall the result is 0.
     */
    public int getAdSourceId() {
        int adSourceId = 0;
        if (waterfall.size() > 0) {
            adSourceId = Integer.parseInt(waterfall.get(0).getAdsource_placement_id());
            Log.i("adsource_pIdTest", "getAdSourceId: " + adSourceId);
        }
        return adSourceId;
    }

    public String getAdName() {
        String adName = "";
        if (waterfall != null && waterfall.size() > 0) {
            adName = waterfall.get(0).getName();
        }
        return adName;
    }

    public ConfigResponse.WaterfallBean getFirstWaterfall() {
        ConfigResponse.WaterfallBean firstData = null;
        if (waterfall != null && waterfall.size() > 0) {
            firstData = waterfall.get(0);
        }
        return firstData;
    }

    public String getFirstWaterfallId() {
        String firstDataId = "";
        if (waterfall != null && waterfall.size() > 0 && waterfall.get(0).getId() != null) {
            firstDataId = waterfall.get(0).getId();
        }
        return firstDataId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isInterstitial() {
        if (TextUtils.isEmpty(getAdType())) {
            return false;
        }
        return TradPlusInterstitialConstants.isInterstitialExt(getAdType());
    }

    public String getAdsourcePlacementId() {
        return adsourcePlacementId;
    }

    // Loads with the current config, then re-requests it in the background once it has expired.
    // A failed re-request keeps the current config: the load already under way reports its own
    // outcome.
    private void refreshExpiredConfig() {
        handleConfigSuccess();
        // Expiry is in seconds and the age is in milliseconds. Example: a config created 10,000 ms
        // ago with expires 5 gives 10,000 ≥ 5,000, so it is requested again.
        if ((System.currentTimeMillis() - config.getCreateTime()) >= config.getExpires() * 1000) {
            ConfigRequest configReq = new ConfigRequest(context, adUnitId, "", 0L);
            configReq.setListener(new OnConfigListener() {
                @Override
                public void onFailed(VolleyError error) {
                }

                @Override
                public void onSuccess(ConfigResponse configResponse) {
                    if (configResponse != null) {
                        config = configResponse;
                        removeHeaderBiddingTypes();
                    }
                }
            });
            configReq.start();
        }
    }

    public ConfigResponse getConfig() {
        return config;
    }

    public void setPosition(int mPosition) {
        position = mPosition;
    }

    public void setAdSize(int adWidth, int adHeight) {
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Runs on the main thread. The container is emptied first, and the view is taken off any
     * earlier parent, because Android throws when a view that already has a parent is added.
     */
    public void attachView(final View view) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout adContainer = getAdView();
                if (adContainer == null) {
                    return;
                }
                adContainer.removeAllViews();

                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                adContainer.addView(view);
            }
        });
    }

    /**
     * extras must not be null; a null view, as after destroy, is logged and skipped. The view
     * itself loads the adapter class named here.
     */
    @VisibleForTesting
    public void loadCustomEvent(@Nullable TradPlusView view,
                                @Nullable String adapterClassName, @NonNull Map<String, String> extras) {
        Preconditions.checkNotNull(extras);
        if (view == null) {
            LogUtil.show("Can't load an ad in this ad view because it was destroyed.");
            return;
        }

        view.loadCustomEvent(adapterClassName, extras);
    }

    public void setConfig(@Nullable ConfigResponse config) {
        this.config = config;
    }

    /**
     * Each SERVER_ERROR adds one to retryCount; every error is then reported through
     * notifyAdFailed, which cancels the request again.
     */
    @VisibleForTesting
    public void handleError(final VolleyError error) {
        TradPlusErrorCode errorCode = getErrorCode(error, context);

        if (errorCode == TradPlusErrorCode.SERVER_ERROR) {
            retryCount++;
        }
        cancelRequest();
        notifyAdFailed(errorCode);

    }

    /**
     * Always clears the loading flag, even when no request is pending, and drops the reference so
     * a later cancel does nothing.
     */
    public void cancelRequest() {
        loading = false;
        if (configRequest != null) {
            if (!configRequest.isCanceled()) {
                configRequest.cancel();
            }
            configRequest = null;
        }
    }

    /**
     * Moves to the next source after the head failed. Returns true when another source was
     * started; returns false after reporting the failure when at most one source remains. Example:
     * [A,B,C], A fails: [B,C], B loads, true; then [C], true; C fails: size 1, failure reported,
     * false.
     */
    public boolean tryNextWaterfall(TradPlusErrorCode errorCode) {
        loading = false;
        Log.v("TradPlus", "TradPlusErrorCode: " + (errorCode == null ? "" : errorCode.toString()));
        if (waterfall != null && waterfall.size() > 1) {
            waterfall.remove(0);
            // The extras for the new head are rebuilt from its config bean, ids, HTML content,
            // reward fields, size and refresh time; the video, direction, template and
            // app-signature entries that loadWaterfall adds are not rebuilt here.
            Map ext = JSONHelper.beanToMap(waterfall.get(0).getConfig());
            HashMap extraParams = new HashMap<>();
            Iterator<String> iterator = ext.keySet()
                    .iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                extraParams.put(key, ext.get(key));
            }
            if (config.getAdcolonyZ() != null) {
                extraParams.put("adcolonyZ", config.getAdcolonyZ());
            }
            ConfigResponse.WaterfallBean localWaterfallBean = waterfall.get(0);
            ConfigResponse.WaterfallBean.ConfigBean configBean = localWaterfallBean.getConfig();
            extraParams.put("adsource_placement_id", localWaterfallBean.getAdsource_placement_id());
            extraParams.put("adsource_Id", localWaterfallBean.getId());
            if (configBean != null && !TextUtils.isEmpty(configBean.getContent())) {
                ClientMetadata clientMetadata = ClientMetadata.getInstance(context);
                if (configBean.getContent().contains(clientMetadata.getAdvertisingId())
                        || configBean.getContent().contains(clientMetadata.getAndroidId())) {
                    extraParams.put("html_data", localWaterfallBean.getConfig().getContent());
                }
            }
            extraParams.put("currencyName", config.getRewardedInfo().getMonetaryName());
            extraParams.put("amount", config.getRewardedInfo().getMonetary()+"");
            putAdSizeParams(config, waterfall, extraParams);
            if ("banner".equals(config.getAdType())&&refreshTime>0) {
                Log.d("refreshTime","load Fail refreshTime  == "+refreshTime);
                extraParams.put("refreshTime", String.valueOf(refreshTime));
            }

            Log.i("splash", "loadFailUrl getAdType: " + config.getAdType());

            // Splash and native types get their adapter type from resolveAdapterType, with the
            // same "16" rule as loadWaterfall; every other type uses buildAdTypeKey.
            if (TradPlusInterstitialConstants.isSplashType(config.getAdType())
                    || TradPlusInterstitialConstants.isNativeType(config.getAdType())) {
                String adType;
                if (waterfall.get(0).getId().equals("16") && TradPlusInterstitialConstants.isNativeType(config.getAdType()) && !adView.isTxadnetExpressAd()) {
                    adType = resolveAdapterType() + "-ad";
                } else {
                    adType = resolveAdapterType();
                }
                loadCustomEvent(adView,
                        CustomEventClassNames.getClassName(waterfall.get(0).getName(), adType),
                        extraParams);
            } else {
                loadCustomEvent(adView,
                        CustomEventClassNames.getClassName(waterfall.get(0).getName(), buildAdTypeKey()),
                        extraParams);
            }

            return true;
        }

        // The failure reaches the view first; the end-of-load event is sent only for banner,
        // native and splash views.
        notifyAdFailed(errorCode);
        if (adView != null && (adView.getAdType().equals("banner") || adView.getAdType().equals("native")  || adView.getAdType().equals("splash"))) {
            SendMessageUtil.getInstance().sendAllLoadNetworkAdEnd(context, adView.getAdUnitId(), "11", adView.getRequestId());
        }

        // A banner with a positive refresh time reloads through the view after that many
        // milliseconds, even though every source failed.
        if ("banner".equals(config.getAdType())&&refreshTime>0&&adView!=null) {
            Log.d("refreshTime","All Ads load Fail, refresh time start: "+refreshTime);
            CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.REFRESH_TIME, adView.getAdUnitId()+ ",Time:" + refreshTime);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final TradPlusView requestingAdView = adView;
                    if (requestingAdView != null) {
                        requestingAdView.loadAd();
                    }
                }
            }, refreshTime);
        }

        return false;
    }

    public void setInfo(String info) {
        extraInfo = info;
    }

    /**
     * The three values are only stored and read back through their getters.
     */
    public void setRequestParams(String tag, String sign,String request) {
        requestTag = tag;
        requestSign = sign;
        requestExtra = request;
    }

    /**
     * Stores a sorted copy; null stores an empty map, so getExtraParams never sees null.
     */
    public void setExtraParams(@Nullable Map<String, Object> extraParams) {
        if(extraParams != null){
            presetBannerParams = new TreeMap<String, Object>(extraParams);
        }else{
            presetBannerParams = new TreeMap<>();
        }
    }

    /**
     * The value is saved too, so a later resumeRefresh comes back to it.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        savedRefreshEnabled = refreshEnabled;
        updateRefreshState(refreshEnabled);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Location getLocation() {
        return location;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public String getAdType() {
        if (config == null) {
            return "";
        }
        return config.getAdType();
    }

    public String getRequestTag() {
        return requestTag;
    }

    public String getRequestSign() {
        return requestSign;
    }

    public String getRequestExtra() {
        return requestExtra;
    }

    /**
     * Assigned in the constructor; it runs checkLoadPrerequisites and is removed from the handler
     * by destroy.
     */
    private final Runnable refreshRunnable;

    /**
     * Banners take the head source's configured width when its ad_size is non-zero and otherwise
     * 320; other types return the size set through setAdSize. getHeight follows the same rule with
     * a default of 50.
     */
    public int getWidth() {
        if (waterfall != null && config.getAdType().equals("banner")) {
            if (waterfall.get(0).getAd_size() != 0) {
                Log.d("tradplus banner","getWidth()=="+waterfall.get(0).getAd_size_info().getX());
                return waterfall.get(0).getAd_size_info().getX();
            } else {
                return 320;
            }
        }
        return adWidth;
    }

    public int getHeight() {
        if (waterfall != null && config.getAdType().equals("banner")) {
            if (waterfall.get(0).getAd_size() != 0) {
                Log.d("tradplus banner","getHeight()=="+waterfall.get(0).getAd_size_info().getY());
                return waterfall.get(0).getAd_size_info().getY();
            } else {
                return 50;
            }
        }
        return adHeight;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    /**
     * Sets refreshEnabled to the given value.
     */
    private void updateRefreshState(boolean enabled) {
        if (loadRequested && refreshEnabled != enabled) {
        }
        refreshEnabled = enabled;
    }

    /**
     * The current value is saved before refresh is turned off. Example: enabled, pause, resume
     * gives enabled again; but two pause calls save false the second time, so resume leaves
     * refresh off.
     */
    public void pauseRefresh() {
        savedRefreshEnabled = refreshEnabled;
        updateRefreshState(false);
    }

    public void resumeRefresh() {
        updateRefreshState(savedRefreshEnabled);
    }

    /**
     * Called by handleConfigSuccess just before the frequency data is saved; empty here.
     */
    public void onBeforeLoad() {
    }

    public void onAfterLoad() {
    }

    public void onRefreshScheduled() {
        // no-op
    }

    /**
     * Always returns null.
     */
    @Nullable
    public FSAdReport getReport() {
        return null;
    }

    /**
     * A second call while loading only logs and returns. The view is marked not ready before the
     * load starts.
     */
    public void startLoading() {
        if (loading) {
            if(!TextUtils.isEmpty(adUnitId)){
                LogUtil.show("Already loading an ad for " + adUnitId + ", wait to finish.");
            }
            return;
        }

        loading = true;
        adView.setFluteViewReady(false);
        startLoad();
    }

    /**
     * Cancels any pending config request before running the full prerequisite check again.
     */
    public void resetAndLoad() {
        cancelRequest();
        retryLoad();
    }

    /**
     * retryCount goes back to 1 before the check, as it does in loadWaterfall.
     */
    public void retryLoad() {
        retryCount = 1;
        checkLoadPrerequisites();
    }

    public void setPlacementId(String pid) {
        placementId = pid;
    }

    public void setAdsourcePlacementId(String adsourcePlacementId) {
        this.adsourcePlacementId = adsourcePlacementId;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Cancels the pending config request, turns refresh off, removes refresh posts and blanks this
     * unit's frequency cache entry. Nulling the view and context makes later loads stop at their
     * guards, and the destroyed flag makes further calls return at once.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }

        if (configRequest != null) {
            configRequest.cancel();
            configRequest = null;
        }
        updateRefreshState(false);

        removeRefreshCallback();
        try {
            LruCache<String, String> lruCache = TradPlus.getFrequencyCache();
            if (lruCache != null) {
                lruCache.put(adUnitId, "");
            }
        } catch (Exception ignored) {
        }
        adView = null;
        context = null;
        destroyed = true;
    }

    /**
     * Returns the index boxed as an Integer; it is always -1.
     */
    public Integer getCurrentIndex(){
        return currentIndex;
    }
}
