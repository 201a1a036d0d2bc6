/*
 * Chooses which ad controller an activity uses from an integer ad mode, passing the same activity,
 * container, view model and flags to each. Mode 3 gives AdManager, mode 4 gives AdNetworkBannerAd,
 * and mode 5 or any other value gives BannerAdController.
 */
package app.ads

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.config.RemoteConfig
import app.viewmodel.ActivityViewModel

class BannerAdFactory(
    private val activity: AppCompatActivity,
    private val bannerContainer: ViewGroup,
    private val activityViewModel: ActivityViewModel
) {
    companion object

    /**
     * The caller gets only the BaseBannerAd type, so every mode is used the same way, and unknown
     * modes fall back to BannerAdController rather than failing.
     */
    fun createController(
        adMode: Int,
        showBannerOnly: Boolean,
        showInterstitial: Boolean,
        remoteConfig: RemoteConfig
    ): BaseBannerAd {
        return when (adMode) {
            3 -> AdManager(
                activity, bannerContainer, activityViewModel, showBannerOnly, showInterstitial, remoteConfig
            )

            4 -> AdNetworkBannerAd(
                activity, bannerContainer, activityViewModel, showBannerOnly, showInterstitial, remoteConfig
            )

            5 -> BannerAdController(
                activity, bannerContainer, activityViewModel, showBannerOnly, showInterstitial, remoteConfig
            )

            else -> BannerAdController(
                activity, bannerContainer, activityViewModel, showBannerOnly, showInterstitial, remoteConfig
            )
        }
    }
}
