// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): its static API, for the
// demand-only ads and LevelPlay's legacy rewarded video. A load answers loaded (a banner shows a plain
// placeholder of its size), a show of a loaded ad runs the show callbacks (opened, reward where rewarded,
// closed; LevelPlay ads also report their impression) and the automatic rewarded video loads again after its
// show. Callbacks come on the main thread; no traffic.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO("rewardedVideo"), INTERSTITIAL("interstitial"), BANNER("banner");

        private final String value;

        AD_UNIT(String value) { this.value = value; }

        @Override
        public String toString() { return value; }
    }

    /**
     * One random UUID per process stands in for the bidder's token, so every call after the start
     * returns the same string; ironSource's SDK generates the token itself.
     */
    private static final String BIDDING_DATA = UUID.randomUUID().toString();
    /**
     * The meta data, network data and waterfalls kept here, like consent and mediationType below,
     * are only stored: nothing in this stub reads them, whereas ironSource applies such settings
     * to its requests.
     */
    private static final Map<String, String> metaData = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> networkData = new ConcurrentHashMap<>();
    private static final Map<AD_UNIT, WaterfallConfiguration> waterfalls = new ConcurrentHashMap<>();
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static final Set<String> readyInterstitials = ConcurrentHashMap.newKeySet();
    private static final Set<String> readyRewardedVideos = ConcurrentHashMap.newKeySet();
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new ConcurrentHashMap<>();
    private static volatile boolean initialized;
    private static volatile Boolean consent;
    private static volatile String mediationType;
    private static volatile ISDemandOnlyInterstitialListener interstitialListener;
    private static volatile ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static volatile LevelPlayRewardedVideoListener levelPlayRewardedVideoListener;
    private static volatile LevelPlayRewardedVideoManualListener levelPlayRewardedVideoManualListener;
    private static volatile AdInfo rewardedVideo;

    /**
     * The SDK's start, which LevelPlay's and the bidding API's starts run. Without a manual listener, a
     * legacy rewarded video loads by itself once started.
     */
    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
        initialized = true;
        log("init appKey: " + appKey + ", ad units: " + Arrays.toString(adUnits));
        if (Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO) && levelPlayRewardedVideoManualListener == null) {
            loadRewardedVideo();
        }
    }

    /** The bidder's token, once the SDK has started. */
    public static String getISDemandOnlyBiddingData(Context context) { return initialized ? BIDDING_DATA : null; }

    public static void setMetaData(String key, String value) { metaData.put(key, value); }

    public static void setConsent(boolean consent) { IronSource.consent = consent; }

    public static void setMediationType(String mediationType) { IronSource.mediationType = mediationType; }

    public static void setNetworkData(String networkKey, JSONObject data) { networkData.put(networkKey, data); }

    public static void setWaterfallConfiguration(WaterfallConfiguration configuration, AD_UNIT adUnit) { waterfalls.put(adUnit, configuration); }

    /**
     * The body is empty and the flag is ignored here, whereas ironSource uses it to turn its
     * network-state tracking on or off.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) { }

    public static void launchTestSuite(Context context) {
        context.startActivity(new Intent(context, TestSuiteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) { impressionListeners.add(listener); }

    public static void removeImpressionDataListener(ImpressionDataListener listener) { impressionListeners.remove(listener); }

    /** Stand-in plumbing: a LevelPlay ad's impression reaches the impression listeners. */
    public static void notifyImpression(ImpressionData impressionData) {
        for (ImpressionDataListener listener : impressionListeners) listener.onImpressionSuccess(impressionData);
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) { interstitialListener = listener; }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        loadISDemandOnlyInterstitialWithAdm(activity, instanceId, null);
    }

    public static void loadISDemandOnlyInterstitialWithAdm(Activity activity, String instanceId, String adm) {
        // The adm argument is ignored and every load succeeds, so onInterstitialAdLoadFailed is
        // never called; ironSource loads the given ad markup and reports failures through that
        // callback.
        post(() -> {
            readyInterstitials.add(instanceId);
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady(instanceId);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) { return readyInterstitials.contains(instanceId); }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        post(() -> {
            ISDemandOnlyInterstitialListener listener = interstitialListener;
            if (listener == null) return;
            if (!readyInterstitials.remove(instanceId)) {
                listener.onInterstitialAdShowFailed(instanceId, noAdsToShow());
                return;
            }
            listener.onInterstitialAdOpened(instanceId);
            listener.onInterstitialAdClosed(instanceId);
        });
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) { rewardedVideoListener = listener; }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        loadISDemandOnlyRewardedVideoWithAdm(activity, instanceId, null);
    }

    public static void loadISDemandOnlyRewardedVideoWithAdm(Activity activity, String instanceId, String adm) {
        // As with interstitials, the adm argument is ignored and onRewardedVideoAdLoadFailed is
        // never called.
        post(() -> {
            readyRewardedVideos.add(instanceId);
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) { return readyRewardedVideos.contains(instanceId); }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        post(() -> {
            ISDemandOnlyRewardedVideoListener listener = rewardedVideoListener;
            if (listener == null) return;
            if (!readyRewardedVideos.remove(instanceId)) {
                listener.onRewardedVideoAdShowFailed(instanceId, noAdsToShow());
                return;
            }
            listener.onRewardedVideoAdOpened(instanceId);
            listener.onRewardedVideoAdRewarded(instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        loadISDemandOnlyBannerWithAdm(activity, layout, instanceId, null);
    }

    public static void loadISDemandOnlyBannerWithAdm(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId, String adm) {
        banners.put(instanceId, layout);
        // The adm argument is ignored here too, and onBannerAdLoadFailed is never called.
        post(() -> {
            float dp = layout.getResources().getDisplayMetrics().density;
            layout.removeAllViews();
            layout.addView(AdView.placeholder(layout.getContext(), "Ad: " + instanceId), new FrameLayout.LayoutParams(
                    (int) (layout.getSize().getWidth() * dp), (int) (layout.getSize().getHeight() * dp), Gravity.CENTER));
            ISDemandOnlyBannerListener listener = layout.getBannerDemandOnlyListener();
            if (listener == null) return;
            listener.onBannerAdLoaded(instanceId);
            listener.onBannerAdShown(instanceId);
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout layout = banners.remove(instanceId);
        if (layout != null) layout.removeAllViews();
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) { levelPlayRewardedVideoListener = listener; }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        levelPlayRewardedVideoManualListener = listener;
    }

    /** Loads the legacy rewarded video: the manual listener hears it ready, the automatic one available. */
    public static void loadRewardedVideo() {
        post(() -> {
            // Every ad gets a fresh random auction id, a fixed network name and zero revenue,
            // which the impression in showRewardedVideo passes on; ironSource reports the serving
            // network's own values.
            rewardedVideo = new AdInfo(UUID.randomUUID().toString(), "ironSource", 0.0);
            if (levelPlayRewardedVideoManualListener != null) levelPlayRewardedVideoManualListener.onAdReady(rewardedVideo);
            else if (levelPlayRewardedVideoListener != null) levelPlayRewardedVideoListener.onAdAvailable(rewardedVideo);
        });
    }

    public static boolean isRewardedVideoAvailable() { return rewardedVideo != null; }

    public static void showRewardedVideo(Activity activity) { showRewardedVideo(activity, "DefaultRewardedVideo"); }

    public static void showRewardedVideo(Activity activity, String placementName) {
        post(() -> {
            boolean manual = levelPlayRewardedVideoManualListener != null;
            LevelPlayRewardedVideoBaseListener listener = manual ? levelPlayRewardedVideoManualListener : levelPlayRewardedVideoListener;
            AdInfo ad = rewardedVideo;
            rewardedVideo = null;
            if (listener == null) return;
            if (ad == null) {
                listener.onAdShowFailed(noAdsToShow(), null);
                return;
            }
            Placement placement = new Placement(placementName);
            listener.onAdOpened(ad);
            notifyImpression(new ImpressionData("rewarded_video", ad.getAuctionId(), ad.getAdNetwork(), ad.getRevenue()));
            listener.onAdRewarded(placement, ad);
            listener.onAdClosed(ad);
            if (!manual) {
                levelPlayRewardedVideoListener.onAdUnavailable();
                loadRewardedVideo();
            }
        });
    }

    private static IronSourceError noAdsToShow() { return new IronSourceError(509, "Show Fail - No ads to show"); }

    private static void log(String message) {
        IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.API, message, 1);
    }

    private static void post(Runnable action) { new Handler(Looper.getMainLooper()).post(action); }
}
