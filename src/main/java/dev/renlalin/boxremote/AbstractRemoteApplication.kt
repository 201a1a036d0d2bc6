/*
 * Application base that, on creation, stores itself in a static slot read by getInstance and
 * registers a low-importance default notification channel on Android O and later. Subclasses
 * supply the AdsManager through getAdsController.
 */
package dev.renlalin.boxremote

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.multidex.MultiDexApplication
import sa.R
import xa.AdsManager

abstract class AbstractRemoteApplication : MultiDexApplication() {

    /**
     * Creates the default notification channel on Android O and above.
     */
    private fun createDefaultNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = getString(R.string.default_notification_channel_id)
            val name = getString(R.string.default_notification_channel_name)
            val nm = getSystemService(NotificationManager::class.java)
            nm?.createNotificationChannel(NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW))
        }
    }

    abstract fun getAdsController(): AdsManager

    override fun onCreate() {
        super.onCreate()
        instance = this

        createDefaultNotificationChannel()

    }

    companion object {

        /**
         * Assigned in onCreate, so a getInstance call made before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: AbstractRemoteApplication

        fun getInstance(): AbstractRemoteApplication {
            return instance
        }

    }

}
