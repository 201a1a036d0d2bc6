/*
 * Builds an AdController from one activity, banner ad and config; each create call returns a new
 * controller with its own start-once flag.
 */
package app.controller

import androidx.appcompat.app.AppCompatActivity
import app.ads.BaseBannerAd
import app.config.RemoteConfig

class AdControllerFactory(
    private val activity: AppCompatActivity,
    private val bannerAd: BaseBannerAd,
    private val remoteConfig: RemoteConfig
) {
    fun create(): AdController = AdController(activity, bannerAd, remoteConfig)
}
