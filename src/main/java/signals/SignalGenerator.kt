package signals

import adformat.AdType
import android.content.Context
import app.manager.AdConfigManager
import com.unity3d.scar.adapter.common.a_2

/** Generates the query (signals) of an AdMob ad unit, for a bidding ad request. */
abstract class SignalGenerator {
    abstract fun generateQueryInfo(context: Context, adUnitId: String, adType: AdType, scarListener: a_2,
                                   signalListener: SignalListener)

    abstract fun generateQueryInfoForType(context: Context, adType: AdType, scarListener: a_2,
                                          signalListener: SignalListener)

    /** The app's AdMob ad unit of each format. */
    fun getAdUnitId(adType: AdType): String = AdConfigManager.instance.adsConfig.run {
        when (adType) {
            AdType.BANNER -> admobBannerAdUnitIdProd
            AdType.INTERSTITIAL -> admobInterstitialAdUnitIdProd
            AdType.REWARDED -> admobRewardedAdUnitIdProd
        }
    }
}
