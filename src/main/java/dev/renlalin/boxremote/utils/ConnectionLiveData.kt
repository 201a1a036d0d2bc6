/*
 * Publishes whether the active network is Wi-Fi as a LiveData boolean, listening only while
 * observers are active. On becoming active it posts the current state, then listens for changes
 * through a Wi-Fi network callback on Lollipop and above, or the connectivity broadcast below
 * that. Becoming inactive unregisters that same listener.
 */
package dev.renlalin.boxremote.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData

class ConnectionLiveData(private val context: Context) :
    LiveData<Boolean?>() {
    private val connectivityManager: ConnectivityManager
    private val networkReceiver: BroadcastReceiver
    // Only initialized on Lollipop and above; older versions use the broadcast receiver instead
    private lateinit var networkCallback: NetworkCallback

    init {
        connectivityManager = context.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) networkCallback =
            ConnectivityCallback(this)
        networkReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) updateConnectionState()
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Gives a new observer a value at once, before any change event arrives.
        updateConnectionState()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The request is limited to Wi-Fi transports, so the callback fires when a Wi-Fi
            // network appears or is lost.
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build(), networkCallback
            )
        } else {
            context.registerReceiver(
                networkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Must take the same branch as onActive so the listener registered there is the one
        // removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) connectivityManager.unregisterNetworkCallback(
            networkCallback
        ) else context.unregisterReceiver(networkReceiver)
    }

    fun updateConnectionState() {
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null networkInfo, meaning no active network, yields false; a Wi-Fi network that is
        // only connecting already counts as true.
        val isWifiConnected =
            networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting
        postValue(isWifiConnected)
    }

    /**
     * Posts true from onAvailable and false from onLost, without rechecking the active network.
     */
    @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
    class ConnectivityCallback(private val liveData: ConnectionLiveData) :
        NetworkCallback() {
        public override fun onAvailable(network: Network) {
            dispatchValue(liveData, true)
        }

        public override fun onLost(network: Network) {
            dispatchValue(liveData, false)
        }
    }

    companion object {
        /**
         * postValue rather than setValue, since network callbacks may run off the main thread.
         */
        private fun dispatchValue(data: ConnectionLiveData, connected: Boolean) {
            data.postValue(connected)
        }
    }
}
