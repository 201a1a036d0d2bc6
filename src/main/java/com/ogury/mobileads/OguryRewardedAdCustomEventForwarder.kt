/*
 * Forwards Ogury rewarded-ad events to Google mediation callbacks. Until onAdLoaded, the only
 * Google object it holds is the load callback, so an error at that stage is reported as a load
 * failure. onAdLoaded calls onSuccess and keeps the returned show-time callback. Clicks,
 * impressions, rewards, closes and later errors then go to that callback, and any of these events
 * that arrives before load is silently dropped by the null-safe calls.
 */
package com.ogury.mobileads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener
import com.ogury.mobileads.internal.OguryErrorHandler

class OguryRewardedAdCustomEventForwarder(
    private val mediationLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    private val mediationRewardedAd: MediationRewardedAd
) : OguryRewardedAdListener {
    /**
     * Null until onAdLoaded stores the callback returned by onSuccess; it decides whether errors
     * count as load or show failures.
     */
    private var mediationRewardedAdCallback: MediationRewardedAdCallback? = null

    override fun onAdClicked(ad: OguryRewardedAd) {
        mediationRewardedAdCallback?.reportAdClicked()
    }

    override fun onAdClosed(ad: OguryRewardedAd) {
        mediationRewardedAdCallback?.onAdClosed()
    }

    /**
     * A single Ogury impression is reported as three Google events, in order: opened, video start,
     * impression.
     */
    override fun onAdImpression(ad: OguryRewardedAd) {
        mediationRewardedAdCallback?.onAdOpened()
        mediationRewardedAdCallback?.onVideoStart()
        mediationRewardedAdCallback?.reportAdImpression()
    }

    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) {
        // A null Ogury message becomes an empty string, so AdError always receives a message.
        val errorMessage = error.message ?: String()
        val adError =
            AdError(
                OguryErrorHandler.getGoogleErrorCode(error.code),
                errorMessage,
                ERROR_DOMAIN
            )
        // The elvis branch runs only while no show callback is stored, so an error before load
        // goes to onFailure and one after load goes to onAdFailedToShow.
        mediationRewardedAdCallback?.onAdFailedToShow(adError) ?: mediationLoadCallback.onFailure(
            adError
        )
    }

    override fun onAdLoaded(ad: OguryRewardedAd) {
        mediationRewardedAdCallback = mediationLoadCallback.onSuccess(mediationRewardedAd)
    }

    override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
        mediationRewardedAdCallback?.onUserEarnedReward(OguryRewardAdapter(reward))
    }

    companion object {
        private const val ERROR_DOMAIN = "com.google.ads.mediation.ogury"
    }
}
