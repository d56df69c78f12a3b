/*
 * Keeps one slot per waterfall entry of a placement's config, each holding an interstitial plus a
 * state (EMPTY, LOADING, SHOWEND or FAIL_LOAD). applyConfig must run first: it sizes the slots and
 * sets cacheCount. notifyConfigLoaded or postLoadToUi then turns finished slots back to EMPTY and,
 * on the UI thread, fills free slots with new interstitials up to cacheCount and starts loading
 * them. Ad events come back through an inner listener that forwards them to adListener and frees
 * the slot on dismiss. The getters prune dead or timed-out entries, then return a ready
 * interstitial; checkAllLoaded reports once every slot has settled.
 */
package com.tradplus.ads.mobileads.interstitial.cache;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tradplus.ads.common.TaskUtils;
import com.tradplus.ads.common.util.CustomLogUtils;
import com.tradplus.ads.common.util.DeviceUtils;
import com.tradplus.ads.common.util.FrequencyUtils;
import com.tradplus.ads.common.util.LogUtil;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.interstitial.loader.InterstitialLoader;
import com.tradplus.ads.mobileads.interstitial.reporter.InterstitialReporter;
import com.tradplus.ads.mobileads.util.TradPlusInterstitialConstants;
import com.tradplus.ads.network.CanLoadListener;
import com.tradplus.ads.network.OnAllInterstatitialLoadedStatusListener;
import com.tradplus.ads.network.response.ConfigResponse;
import com.tradplus.ads.pushcenter.reqeust.LoadRequest;
import com.tradplus.ads.pushcenter.utils.PushMessageUtils;
import com.tradplus.ads.pushcenter.utils.SendMessageUtil;

public class InterstitialCache extends BaseInterstitialCache {
    private Context context;
    private String luid;

    /**
     * Raw cache size from the config; cacheCount below is what the loading logic actually uses.
     */
    public int cacheNum;

    private String adType;
    /**
     * Id of the first waterfall entry; when it equals "0", releaseSlot does nothing and
     * loadAdsInternal reports failure instead of loading.
     */
    private String firstWaterfallId;
    /**
     * Number of waterfall entries, which is also the slot count after applyConfig.
     */
    public int waterfallCount;
    /**
     * Smaller of cacheNum and waterfallCount; the number of slots that may hold an interstitial at
     * once.
     */
    public int cacheCount;

    private InterstitialLoader.LoadActionListener loadActionListener;

    private TradPlusInterstitial.InterstitialAdListener adListener;

    /**
     * Indexed in step with the config's waterfall list, so slot i belongs to waterfall entry i
     * until sortWaterfallSlots moves it.
     */
    public Slot[] slots;
    private CanLoadListener canLoadListener;
    private DataUpdateListener dataUpdateListener;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this cache; that thread must have a looper.
     */
    private Handler handler;
    private OnAllInterstatitialLoadedStatusListener allLoadedListener;

    public InterstitialCache(Context context, String luid, CanLoadListener canLoadListener) {
        this.context = context;
        this.luid = luid;
        this.canLoadListener = canLoadListener;
        handler = new Handler();
    }

    /**
     * The array is allocated again when the size changes. Every entry is replaced with a new EMPTY
     * slot.
     */
    private void initSlots(int size) {
        if (slots == null || slots.length != size) {
            slots = new Slot[size];
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new Slot();
        }
    }

    private void loadWaterfall(@NonNull Context context,
                               @NonNull String placementId,
                               ConfigResponse configResponse, String requestId) {
        // Counts slots that hold an interstitial, ready or not, so slots filled by an earlier pass
        // count toward cacheCount.
        int readyCnt = 0;

        for (int i = 0, length = slots.length; i < length; i++) {
            if (slots[i].getInterstitial() != null) {
                readyCnt += 1;
            }
        }

        // create interstitials for free slots until the cache count is reached
        for (int i = 0; i < slots.length; i++) {
            // Once cacheCount slots are filled, the remaining slots only get their placement id so
            // sortWaterfallSlots can still match them. Example: cacheCount 2 with 4 slots fills
            // slots 0 and 1 and only tags slots 2 and 3.
            if (readyCnt == cacheCount) {
                // no need load
                slots[i].setPlacementId(configResponse.getWaterfall().get(i).getAdsource_placement_id());
                continue;
            }

            ConfigResponse.WaterfallBean waterfallBean = configResponse.getWaterfall().get(i);
            // Both header-bidding and other entries pass this test, so every slot reached here
            // gets a new interstitial.
            if (TradPlusInterstitialConstants.isHeaderBiddingType(waterfallBean.getNew_sort_type())
                    || !TradPlusInterstitialConstants.isHeaderBiddingType(waterfallBean.getNew_sort_type())) {
                int position;
                TradPlusInterstitial interstitial = new TradPlusInterstitial(context, placementId);
                interstitial.getInterstitialView().getAdViewController().setConfig(configResponse);
                interstitial.setAdSourceEcpm(configResponse.getWaterfall().get(i).getEcpm() + "");
                interstitial.setWaterfallBean(configResponse.getWaterfall().get(i));
                interstitial.setRequestId(requestId);
                interstitial.setChannelName(waterfallBean.getName());
                // The interstitial is built before the reservation; if the slot is not EMPTY the
                // result is -1 and the new object is never stored.
                position = reserveSlot(i);
                interstitial.setAdPosition(position);
                interstitial.setInterstitialAdListener(createInnerListener());
                interstitial.setAdSourcePId(position >= 0 ?
                        configResponse.getWaterfall().get(position).getAdsource_placement_id() : "");
                if (position >= 0) {
                    // For waterfall ids "22" and "26" the ad source placement id is used; for any
                    // other id, the placement id from the entry's own config.
                    interstitial.setPlacementId(
                            configResponse.getWaterfall().get(position).getId().equals("22") ||
                                    configResponse.getWaterfall().get(position).getId().equals("26") ?
                                    configResponse.getWaterfall().get(position).getAdsource_placement_id() :
                                    configResponse.getWaterfall().get(position).getConfig().getPlacementId());
                }
                if (position != -1) {
                    slots[position].setInterstitial(interstitial);
                    slots[position].setPlacementId(position >= 0 ?
                            configResponse.getWaterfall().get(position).getAdsource_placement_id() : "");
                    // Only a stored interstitial counts, so a busy slot does not use up part of
                    // cacheCount.
                    readyCnt++;
                }
            }
        }
        sortWaterfallSlots(configResponse);
    }

    /**
     * Claims slot candidate by moving it from EMPTY to LOADING; returns -1 for a slot in any other
     * state, so one slot is never filled twice.
     */
    private int reserveSlot(int candidate) {
        if (slots[candidate].getState() == Slot.EMPTY) {
            slots[candidate].setState(Slot.LOADING);
            return candidate;
        }
        return -1;
    }

    /**
     * Swaps a slot into the index of the waterfall entry whose ad source placement id matches its
     * own. Example: slots tagged [B, A] with waterfall [A, B] become [A, B] on the first pass, and
     * the second pass changes nothing.
     */
    private void sortWaterfallSlots(ConfigResponse config) {
        if (null == slots) {
            return;
        }
        for (int i = 0, length = slots.length; i < length; i++) {
            Slot slot = slots[i];
            for (int j = 0, size = config.getWaterfall().size(); j < size; j++) {
                String placementId = config.getWaterfall().get(j).getAdsource_placement_id();
                if (slot != null && TextUtils.equals(slot.getPlacementId(), placementId)) {
                    slots[i] = slots[j];
                    slots[j] = slot;
                }
            }
        }
    }

    /**
     * Tells dataUpdateListener first, then starts the load through postLoadToUi.
     */
    private void onConfigUpdated(final ConfigResponse response, final String requestId) {
        if (null != dataUpdateListener) {
            dataUpdateListener.onDataUpdate();
        }

        postLoadToUi(response, requestId);

    }

    /**
     * Load counts as finished when cacheCount slots are LOADING and ready, or when every slot is
     * accounted for. FAIL_LOAD and SHOWEND always count; an EMPTY slot counts only for a
     * header-bidding entry; a LOADING slot counts only once ready. Example: 3 slots, cacheCount 2,
     * one ready and two FAIL_LOAD gives total 3 equal to the slot count and waterfallCount, so
     * true.
     */
    private boolean checkLoadComplete(ConfigResponse config) {
        int isReadyCount = 0;
        int failedCount = 0;
        int showendCount = 0;
        int unBiddingSuccessCount = 0;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].getState() == Slot.EMPTY) {
                if (TradPlusInterstitialConstants.isHeaderBiddingType(config.getWaterfall().get(i).getNew_sort_type())) {
                    unBiddingSuccessCount++;
                }
            } else if (slots[i].getState() == Slot.LOADING) {
                if (slots[i] != null && slots[i].getInterstitial() != null
                        && slots[i].getInterstitial().mCurrentInterstitialState != null
                        && slots[i].getInterstitial().isReadyState()) {
                    isReadyCount++;
                }
            } else if (slots[i].getState() == Slot.SHOWEND) {
                showendCount++;
            } else {
                failedCount++;
            }
        }
        LogUtil.ownShow("isReadyCount = " + isReadyCount + " failedCount = " + failedCount + " showendCount = " + showendCount + " unBiddingSuccessCount = " + unBiddingSuccessCount);
        if (isReadyCount == cacheCount) {
            return true;
        } else {
            int total = isReadyCount + failedCount + showendCount + unBiddingSuccessCount;
            // A LOADING slot that is not ready yet, or an EMPTY non-bidding slot, keeps total
            // below the slot count, so this stays false while loads are pending.
            if (total == slots.length && total == waterfallCount) {
                return true;
            }
        }
        return false;
    }

    public void postLoadToUi(final ConfigResponse response, final String requestId) {
        if (null == slots) {
            return;
        }

        if (null != slots) {
            // Timed-out showing ads are marked FAIL_LOAD first so the loop below turns their slots
            // back to EMPTY in the same pass.
            removeShowingTimeouts();
            for (int i = 0; i < slots.length; i++) {
                if (slots[i].getState() == Slot.FAIL_LOAD || slots[i].getState() == Slot.SHOWEND) {
                    // Only EMPTY slots can be reserved by loadWaterfall, so finished and failed
                    // slots must be reset here to be refilled.
                    slots[i].setState(Slot.EMPTY);
                }
            }
        }

        TaskUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAdsInternal(response, requestId);
            }
        });
    }

    /**
     * Requires applyConfig to have set firstWaterfallId and a loadActionListener to be set, since
     * both are used without null checks. Each early exit hands a different code to
     * loadActionListener.
     */
    private void loadAdsInternal(final ConfigResponse config, final String requestId) {

        CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_START, luid);
        // With cacheCount 0 there is nothing to cache, so a failed load is sent and no slots are
        // touched.
        if (cacheCount == 0) {
            SendMessageUtil.getInstance().sendLoadAdFailed(context, luid, requestId);
            return;
        } else {
            loadWaterfall(context, luid, config, requestId);
        }
        int readyCount = 0;
        for (Slot slot : slots) {
            if (slot != null && slot.getInterstitial() != null &&
                    (slot.getInterstitial().isReady() || slot.getInterstitial().justReady())) {
                readyCount += 1;
            }
        }

        LoadRequest loadRequest = new LoadRequest(context, PushMessageUtils.PushStatus.EV_LOAD_AD.getValue());
        loadRequest.setLuid(luid);
        loadRequest.setRequestId(requestId);
        if (!DeviceUtils.isNetworkAvailable(context)) {
            loadActionListener.onLoadAction("7", requestId);
            return;
        }
        if (readyCount == cacheCount) {
            if (adListener != null) {
                // The loaded callback gets a new TradPlusInterstitial for the placement, not one
                // of the cached ones.
                adListener.onInterstitialLoaded(new TradPlusInterstitial(context, luid));
            }
            loadActionListener.onLoadAction("8", requestId);
            return;
        }

        // Stops the load when the frequency rules saved by applyConfig don't allow another show.
        boolean isFrequencyShow = FrequencyUtils.getInstance().needFrequencyShow(context, luid, PushMessageUtils.Type.EV_TRADPLUS.getValue());
        if (!isFrequencyShow) {
            loadActionListener.onLoadAction("4", requestId);
            return;
        }

        if (!firstWaterfallId.equals("0")) {
            loadActionListener.onLoadAction("1", requestId);

            // Every held interstitial that is not ready is handed to its own InterstitialLoader,
            // including ones that loadWaterfall just created.
            for (Slot slot : slots) {
                if (slot != null && slot.getInterstitial() != null &&
                        !slot.getInterstitial().isReady()) {
                    InterstitialLoader interstitialLoader = new InterstitialLoader();
                    interstitialLoader.load(slot.getInterstitial());
                }
            }
        } else {
            if (adListener != null) {
                adListener.onInterstitialFailed(new TradPlusInterstitial(context, luid), TradPlusErrorCode.NOTHING);
            }
            loadActionListener.onLoadAction("9", requestId);
            return;
        }
    }

    /**
     * Like checkLoadComplete, except every LOADING slot counts as ready whether or not it has
     * finished. Returns true when cacheCount slots are LOADING, or when all slots are accounted
     * for and at least one is LOADING. Example: 3 slots, all FAIL_LOAD gives a full count but no
     * LOADING slot, so false.
     */
    private boolean shouldReportFailure(ConfigResponse config) {
        int isReadyCount = 0;
        int failedCount = 0;
        int showendCount = 0;
        int unBiddingSuccessCount = 0;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].getState() == Slot.EMPTY) {
                if (TradPlusInterstitialConstants.isHeaderBiddingType(config.getWaterfall().get(i).getNew_sort_type())) {
                    unBiddingSuccessCount++;
                }
            } else if (slots[i].getState() == Slot.LOADING) {
                isReadyCount++;
            } else if (slots[i].getState() == Slot.SHOWEND) {
                showendCount++;
            } else {
                failedCount++;
            }
        }
        LogUtil.ownShow("isReadyCount = " + isReadyCount + " failedCount = " + failedCount + " showendCount = " + showendCount + " unBiddingSuccessCount = " + unBiddingSuccessCount);
        if (isReadyCount == cacheCount) {
            return true;
        } else {
            if (failedCount + isReadyCount + showendCount + unBiddingSuccessCount == slots.length && isReadyCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Frees, as FAIL_LOAD, any interstitial that is still showing past its show timeout; returns
     * whether at least one was freed.
     */
    private boolean removeShowingTimeouts() {
        boolean result = false;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].getInterstitial() != null
                    && slots[i].getInterstitial().isShowTimeOut() && slots[i].getInterstitial().isShowing()) {
                LogUtil.ownShow("showing remove");
                releaseSlot(slots[i].getInterstitial(), Slot.FAIL_LOAD);
                result = true;
            }
        }
        Log.i("timeout", "removeTimeoutInterstitialByShowStatus: " + result);
        return result;
    }

    /**
     * Returns one of these per created interstitial; each callback goes to the current adListener,
     * so a later setAdListener takes effect for interstitials already created.
     */
    private TradPlusInterstitial.InterstitialAdListener createInnerListener() {
        return new TradPlusInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoad(TradPlusInterstitial interstitial) {
            }

            @Override
            public void onInterstitialLoaded(TradPlusInterstitial interstitial) {
                if (adListener != null) {
                    adListener.onInterstitialLoaded(interstitial);
                }
            }

            @Override
            public void onInterstitialFailed(TradPlusInterstitial interstitial, TradPlusErrorCode errorCode) {
                if (adListener != null) {
                    adListener.onInterstitialFailed(interstitial, errorCode);
                }
            }

            @Override
            public void onInterstitialShown(TradPlusInterstitial interstitial) {
                if (adListener != null) {
                    adListener.onInterstitialShown(interstitial);
                }
            }

            @Override
            public void onInterstitialDismissed(TradPlusInterstitial interstitial) {
                // The slot is freed as SHOWEND before the outer listener runs, so the next
                // postLoadToUi can reset it to EMPTY and refill it.
                releaseSlot(interstitial, Slot.SHOWEND);
                if (adListener != null) {
                    LogUtil.ownShow("Dismiss 333333333333333333333333333333333");
                    adListener.onInterstitialDismissed(interstitial);
                }
            }

            @Override
            public void onInterstitialClicked(TradPlusInterstitial interstitial) {
                if (adListener != null) {
                    adListener.onInterstitialClicked(interstitial);
                }
            }

            @Override
            public void onInterstitialRewarded(TradPlusInterstitial interstitial, String name, int amount) {
                if (adListener != null) {
                    adListener.onInterstitialRewarded(interstitial, name, amount);
                }
            }
        };
    }

    /**
     * Returns the index of the first ready slot, or -1. Non-ready interstitials that are no longer
     * loading are freed as FAIL_LOAD on the way, but only those before the first ready slot.
     */
    private int findReadySlot() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getInterstitial() != null) {

                if (slots[i].getInterstitial().isReady()) {
                    return i;
                }
                if ((slots[i] != null && slots[i].getInterstitial() != null &&
                        !slots[i].getInterstitial().isLoadingState())) {
                    releaseSlot(slots[i].getInterstitial(), Slot.FAIL_LOAD);
                }
            }
        }
        return -1;
    }

    /**
     * When slot 0 is a ready "Helium" ad, its getEcpm() is compared with getAdSourceEcpm() of the
     * first other ready slot that has one. Slot 0 wins ties and wins when no other slot is ready.
     * Example: 1.5 vs 2.0 picks the other slot; 1.5 vs 1.5 picks 0. A parse failure falls back to
     * findReadySlot. Returns -1 when nothing is ready or there are no slots.
     */
    private int selectBestSlot() {
        int position = -1;
        if (slots != null && slots.length > 0 && slots[0] != null) {
            if (slots[0].getInterstitial() != null) {
                if (slots[0].getInterstitial().getChannelName().equals("Helium")
                        && slots[0].getInterstitial().isReady()) {
                    try {
                        double ecmp1 = Double.parseDouble(slots[0].getInterstitial().getEcpm());
                        double ecmp2 = 0;
                        for (int i = 1; i < slots.length; i++) {
                            if (slots[i] != null) {
                                TradPlusInterstitial interstitial = slots[i].getInterstitial();
                                if (interstitial != null && interstitial.isReady()
                                        && !TextUtils.isEmpty(interstitial.getAdSourceEcpm())) {
                                    position = i;
                                    ecmp2 = Double.parseDouble(interstitial.getAdSourceEcpm());
                                    break;
                                }
                            }
                        }
                        // With no other ready slot, ecmp2 stays 0, so a negative ecpm on slot 0
                        // leaves position at -1.
                        if (ecmp1 >= ecmp2) {
                            position = 0;
                        }
                    } catch (Exception e) {
                        return findReadySlot();
                    }
                } else {
                    position = findReadySlot();
                }
            } else {
                position = findReadySlot();
            }
        }

        return position;
    }

    /**
     * Frees, as FAIL_LOAD, each interstitial that is not ready, not loading and not showing;
     * returns whether any was freed.
     */
    private boolean removeNotReadyTimeouts() {
        boolean result = false;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getInterstitial() != null) {
                Log.i("timeout===", "removeTimeoutInterstitialByReady: " + slots[i].getInterstitial().isReady());
                if (!slots[i].getInterstitial().isReady()) {
                    Log.i("timeout===", "removeTimeoutInterstitialByReady isloading: " + slots[i].getInterstitial().isLoadingState());
                    if (slots[i] != null && slots[i].getInterstitial() != null &&
                            !slots[i].getInterstitial().isLoadingState() && !slots[i].getInterstitial().isShowing()) {
                        releaseSlot(slots[i].getInterstitial(), Slot.FAIL_LOAD);
                        result = true;
                        Log.i("timeout===", "removeTimeoutInterstitialByReady: ");
                    }
                }
            }
        }
        Log.i("timeout", "removeTimeoutInterstitialByReady: " + result);
        return result;
    }

    @Override
    public TradPlusInterstitial getInterstitial(String sceneid) {
        TradPlusInterstitial interstitial = null;

        if (null == slots) {
            return null;
        }

        // Prunes dead and timed-out entries before choosing, so a stale slot is not handed out.
        hasTimeoutRemoved();
        int bestSlotPosition = selectBestSlot();

        if (bestSlotPosition == -1) {
            return null;
        }
        // A failure setting the scene id or reporting is only printed, so the interstitial can
        // still be returned.
        try {
            interstitial = slots[bestSlotPosition].getInterstitial();
            interstitial.setAdSceneId(sceneid);
            InterstitialReporter interstitialReporter = new InterstitialReporter();
            interstitialReporter.report(interstitial);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return interstitial;
    }

    @Override
    public void setAdListener(TradPlusInterstitial.InterstitialAdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void releaseSlot(TradPlusInterstitial interstitial, int state) {
        // Frees the first slot whose stored placement id equals the interstitial's ad source id. A
        // FAIL_LOAD state is later turned back into EMPTY by postLoadToUi.
        if (TextUtils.equals(firstWaterfallId, "0")) return;
        if (interstitial != null && slots != null) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null && slots[i].getInterstitial() != null
                        && slots[i].getPlacementId().equals(interstitial.getAdSourcePId())) {
                    slots[i].setInterstitial(null);
                    // The slot keeps its placement id, so it can still be matched after the
                    // interstitial is cleared.
                    slots[i].setState(state);
                    break;
                }
            }
        }
    }

    @Override
    public void setDataUpdateListener(DataUpdateListener dataUpdateListener) {
        this.dataUpdateListener = dataUpdateListener;
    }

    public void setLoadActionListener(InterstitialLoader.LoadActionListener loadActionListener) {
        this.loadActionListener = loadActionListener;
    }

    public void setAllLoadedListener(OnAllInterstatitialLoadedStatusListener allLoadedListener) {
        this.allLoadedListener = allLoadedListener;
    }

    @Override
    public void updateConfig(ConfigResponse configResponse) {
        applyConfig(configResponse);
    }

    public void notifyConfigLoaded(final ConfigResponse response, final String requestId) {
        onConfigUpdated(response, requestId);
    }

    @Override
    public boolean hasTimeoutRemoved() {
        // The || stops early: if a showing ad was freed, the not-ready scan is skipped until the
        // next call.
        return removeShowingTimeouts() || removeNotReadyTimeouts();
    }

    @Override
    public TradPlusInterstitial getReadyInterstitial() {
        TradPlusInterstitial interstitial = null;

        if (slots == null) {
            return null;
        }

        // Same pruning as getInterstitial, but the ad found here gets no scene id and no report.
        hasTimeoutRemoved();

        try {
            // Returns the first ready interstitial; non-ready entries that are no longer loading
            // and that come before it are freed as FAIL_LOAD. Returns null when nothing is ready.
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null && slots[i].getInterstitial() != null) {
                    if (slots[i].getInterstitial().isReady()) {
                        return slots[i].getInterstitial();
                    }
                    if ((slots[i] != null && slots[i].getInterstitial() != null &&
                            !slots[i].getInterstitial().isLoadingState())) {
                        releaseSlot(slots[i].getInterstitial(), Slot.FAIL_LOAD);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return interstitial;
    }

    /**
     * Applies the config: frequency, cache size and slots.
     *
     * @param configResponse
     */
    public void applyConfig(ConfigResponse configResponse) {
        // Frequency rules are saved first so the check in loadAdsInternal reads the new values.
        FrequencyUtils.getInstance().saveFrequency(context, configResponse.getFrequency(), luid, PushMessageUtils.Type.EV_TRADPLUS.getValue());
        cacheNum = configResponse.getCacheNum();
        waterfallCount = configResponse.getWaterfall().size();
        if (configResponse.getWaterfall() != null && waterfallCount > 0) {
            // With an empty waterfall, firstWaterfallId keeps its earlier value.
            firstWaterfallId = configResponse.getWaterfall().get(0).getId();
        }
        // Example: cacheNum 5 and 3 waterfall entries give cacheCount 3; cacheNum 1 gives 1.
        cacheCount = cacheNum < waterfallCount ? cacheNum : waterfallCount;

        adType = configResponse.getAdType();
        // Every slot is rebuilt as EMPTY, so interstitials held under the previous config are
        // dropped from the cache.
        initSlots(waterfallCount);

        CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.UNITID_INIT_SUCCESS, luid);
        if (canLoadListener != null) {
            canLoadListener.canLoad();
        }
    }

    /**
     * Builds one text block per waterfall entry with its ecpm, Y or N for ready, name and
     * placement id, then the screen orientation beside the direction of the entry found for that
     * slot's config. Slots are indexed by waterfall position, so there must be at least as many
     * slots as entries. A null response gives a fixed message.
     */
    public String buildDebugInfo(ConfigResponse response) {
        String debugInfo = "";
        if (response == null) {
            return "config获取失败";
        }

        for (int i = 0; i < response.getWaterfall().size(); i++) {
            debugInfo += "----------------------\n";
            debugInfo += "ecpm = " + response.getWaterfall().get(i).getEcpm();
            String placementId = response.getWaterfall().get(i).getConfig().getPlacementId();
            String customName = response.getWaterfall().get(i).getName();
            if (slots[i] != null && slots[i].getInterstitial() != null &&
                    slots[i].getInterstitial().getInterstitialView() != null
                    && slots[i].getInterstitial().getInterstitialView().getAdViewController() != null) {
                debugInfo += (slots[i].getInterstitial().isReady() ? "Y" : "N");
            } else {
                debugInfo += "N";
            }
            debugInfo += " -- customName: " + customName + " - placementId: " + placementId + "\n";
            if (slots[i] != null && slots[i].getInterstitial() != null
                    && slots[i].getInterstitial().getInterstitialView() != null
                    && slots[i].getInterstitial().getInterstitialView().getAdViewController() != null
                    && slots[i].getInterstitial().getInterstitialView().getAdViewController().getConfig() != null) {
                debugInfo += "检测屏幕" + (DeviceUtils.isScreenLandscapeOrientation(context) ? "横屏" : "竖屏")
                        + "screenOrientation = " + DeviceUtils.getScreenOrientationToString(context)
                        + " direction = " + DeviceUtils.getScreenOrientationToString(slots[i].getInterstitial().getInterstitialView().getAdViewController().
                        findWaterfallBean(slots[i].getInterstitial().getInterstitialView().getAdViewController().getConfig()).getDirection()) + "\n";
            } else {
                debugInfo += "检测屏幕" + (DeviceUtils.isScreenLandscapeOrientation(context) ? "横屏" : "竖屏")
                        + "screenOrientation = " + DeviceUtils.getScreenOrientationToString(context)
                        + " direction = 未知,失败已销毁" + "\n";
            }
        }
        return debugInfo;
    }

    /**
     * Acts only once checkLoadComplete says loading has settled; the status is reported, and a
     * message sent with "1" for true or "11" for false, only when allLoadedListener is set.
     */
    public void checkAllLoaded(ConfigResponse configResponse, String requestId) {
        if (checkLoadComplete(configResponse)) {
            boolean loadStatus = shouldReportFailure(configResponse);
            if (allLoadedListener != null) {
                allLoadedListener.onLoadStatus(loadStatus, luid);
                SendMessageUtil.getInstance().sendAllLoadNetworkAdEnd(context, luid, loadStatus ? "1" : "11", requestId);
            }
        }
    }

    /**
     * True only when the number of ready interstitials equals cacheCount exactly.
     */
    public boolean isAllReady() {
        int isReadyCount = 0;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getInterstitial() != null) {
                if (slots[i].getInterstitial().isReady()) {
                    isReadyCount++;
                }
            }
        }
        LogUtil.ownShow("all ready  readyCount = " + isReadyCount + " mCountCache = " + cacheCount);
        if (isReadyCount == cacheCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same scan as getReadyInterstitial, without the timeout pruning first.
     */
    public TradPlusInterstitial getFirstReady() {
        if (slots != null && slots.length > 0) {
            for (Slot slot : slots) {
                if (slot != null && slot.getInterstitial() != null && slot.getInterstitial().isReady()) {
                    return slot.getInterstitial();
                }
                if ((slot != null && slot.getInterstitial() != null &&
                        !slot.getInterstitial().isLoadingState())) {
                    releaseSlot(slot.getInterstitial(), Slot.FAIL_LOAD);
                }
            }
        }
        return null;
    }

    /**
     * Unlike postLoadToUi, FAIL_LOAD and SHOWEND slots are not reset, so only slots already EMPTY
     * get new interstitials. There are no network or frequency checks and no loadActionListener
     * call.
     */
    public void reloadAds(ConfigResponse response, String requestId) {
        if (cacheCount == 0) {
            return;
        } else {
            loadWaterfall(context, luid, response, requestId);
            for (Slot slot : slots) {
                if (slot != null && slot.getInterstitial() != null &&
                        !slot.getInterstitial().isReady()) {
                    InterstitialLoader interstitialLoader = new InterstitialLoader();
                    interstitialLoader.load(slot.getInterstitial());
                }
            }
        }
    }

    /**
     * After 5000 ms, any interstitial still showing is reported as dismissed to adListener. The
     * inner listener is not used, so its slot is not released here.
     */
    public void dismissShowingOnResume() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slots == null) {
                    return;
                }
                try {
                    for (int i = 0; i < slots.length; i++) {
                        if (slots[i] != null && slots[i].getInterstitial() != null &&
                                slots[i].getInterstitial().isShowing()) {
                            LogUtil.ownShow("onResume dismiss");
                            if (adListener != null) {
                                adListener.onInterstitialDismissed(slots[i].getInterstitial());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

    /**
     * Same as dismissShowingOnResume, but runs at once.
     */
    public void onDestroyDismiss() {

        if (slots == null) {
            return;
        }

        try {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null && slots[i].getInterstitial() != null &&
                        slots[i].getInterstitial().isShowing()) {
                    LogUtil.ownShow("ondestroy dismiss");
                    if (adListener != null) {
                        adListener.onInterstitialDismissed(slots[i].getInterstitial());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds one waterfall position: the interstitial, the ad source placement id used to match it,
     * and its state. A new slot starts in state 0, which is EMPTY.
     */
    public class Slot {
        private TradPlusInterstitial interstitial;
        private String placementId;
        private int state;
        public static final int EMPTY = 0;
        public static final int LOADING = 1;
        public static final int SHOWEND = 2;
        /**
         * Set by releaseSlot for dead or timed-out ads; postLoadToUi turns it back into EMPTY.
         */
        public static final int FAIL_LOAD = -1;

        public void setInterstitial(TradPlusInterstitial interstitial) {
            this.interstitial = interstitial;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public TradPlusInterstitial getInterstitial() {
            return interstitial;
        }

        public String getPlacementId() {
            return placementId;
        }
    }
}
