package app.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity-scoped view model as the bindings and the ad controllers take it; the app's
 * SharedViewModel is the one implementation. The three ad controllers name the same state in their
 * own words: the start's ad loading (an interstitial that loads then is shown), the time of the last
 * interstitial, whether the activity is in front (an interstitial shows only over it), and the
 * native ads loaded for the lists.
 */
public abstract class ActivityViewModel extends AndroidViewModel {
    /** The start's ad loading: an interstitial that loads now is shown. */
    protected boolean adLoading = true;
    /** The shortest time between two interstitials, in milliseconds. */
    protected long interstitialInterval = 0;
    /** The activity is resumed; the times it was in this session. */
    protected boolean resumed = false;
    protected int sessionCount = 0;
    /** The native ads last loaded (Google NativeAd or AppLovin MaxNativeAdView), for the lists. */
    protected final MutableLiveData<List<Object>> nativeAds = new MutableLiveData<>(Collections.emptyList());
    private long lastInterstitialTime = 0;
    private int adRequests = 0;

    protected ActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean isInterstitialWanted() {
        return adLoading;
    }

    public void setInterstitialWanted(boolean wanted) {
        adLoading = wanted;
    }

    public void setAdLoading(boolean loading) {
        adLoading = loading;
    }

    public boolean isAdShowing() {
        return adLoading;
    }

    public void setAdShowing(boolean showing) {
        adLoading = showing;
    }

    public boolean isAdsEnabled() {
        return adLoading;
    }

    public boolean isAdEnabled() {
        return adLoading;
    }

    public boolean isSessionStarted() {
        return sessionCount > 0;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public boolean isReady() {
        return resumed;
    }

    /** Something else is in front of the activity (an interstitial among others): none shows now. */
    public boolean isInterstitialShowing() {
        return !resumed;
    }

    public boolean isInterstitialShown() {
        return !resumed;
    }

    public boolean isInterstitialBlocked() {
        return !resumed;
    }

    public boolean isInterstitialTimeDue() {
        return System.currentTimeMillis() >= lastInterstitialTime + interstitialInterval;
    }

    public long getLastInterstitialTime() {
        return lastInterstitialTime;
    }

    public void setLastInterstitialTime(long time) {
        lastInterstitialTime = time;
    }

    public long getLastRefreshTime() {
        return lastInterstitialTime;
    }

    public long getLastAdTime() {
        return lastInterstitialTime;
    }

    public void setLastAdTime(long time) {
        lastInterstitialTime = time;
    }

    /** The interstitial's turn has ended: the next one is due an interval from now. */
    public void onInterstitialDismissed() {
        lastInterstitialTime = System.currentTimeMillis();
    }

    public void onInterstitialClosed() {
        onInterstitialDismissed();
    }

    public void onInterstitialHidden() {
        onInterstitialDismissed();
    }

    /** Numbers the ad requests, for the ad log. */
    public int getAdRequestId() {
        return ++adRequests;
    }

    public int getThumbnailRequestId() {
        return getAdRequestId();
    }

    public int getDebugState() {
        return getAdRequestId();
    }

    public void logAdEvent(String event) {
        Log.d("Ads", event);
    }

    public void addDebugLog(String event) {
        logAdEvent(event);
    }

    /** A copy: the ad controllers go on filling and clearing their own lists. */
    public void showNativeAds(List<?> ads) {
        nativeAds.setValue(new ArrayList<>(ads));
    }

    public void onNativeAdsReady(ArrayList<Object> ads) {
        showNativeAds(ads);
    }
}
