package discovery

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stands in for the TV-remote support library's network service discovery (mDNS
 * `_androidtvremote2._tcp`, `_androidtvremote._tcp`). It finds the TV that a setting names: the
 * system properties `atvremote.tv.host` (no TV when unset), `atvremote.tv.port` (default 6466, the v2
 * remote port; pairing is on the next port), `atvremote.tv.name` and `atvremote.tv.protocol`
 * (`legacy` for a legacy TV, else v2). Results are posted to the given handler.
 */
class DeviceDiscovery(private val context: Context) {
    private var handler: Handler? = null
    private var scan: Runnable? = null

    fun start(listener: DiscoveryListener, handler: Handler?) {
        val host = System.getProperty(HOST)
        val port = System.getProperty(PORT, "6466").toInt()
        val name = System.getProperty(NAME, host)
        val type = if (System.getProperty(PROTOCOL) == "legacy") LEGACY_SERVICE_TYPE else SERVICE_TYPE
        val scan = Runnable {
            if (host != null) listener.onDeviceFound(DeviceInfo.create(host, port, type, name))
            listener.onScanComplete()
        }
        this.handler = handler ?: Handler(Looper.getMainLooper())
        this.scan = scan
        this.handler?.post(scan)
    }

    fun stop() {
        scan?.let { handler?.removeCallbacks(it) }
    }

    /** What a scan reports, on the handler given to [start]. */
    abstract class DiscoveryListener {
        abstract fun onDeviceFound(deviceInfo: DeviceInfo)
        abstract fun onDeviceLost(deviceInfo: DeviceInfo)
        abstract fun onDeviceChanged(oldDevice: DeviceInfo?, newDevice: DeviceInfo?)
        abstract fun onScanComplete()
        abstract fun onError(errorCode: Int)
    }

    companion object {
        const val HOST = "atvremote.tv.host"
        const val PORT = "atvremote.tv.port"
        const val NAME = "atvremote.tv.name"
        const val PROTOCOL = "atvremote.tv.protocol"
        const val SERVICE_TYPE = "_androidtvremote2._tcp"
        const val LEGACY_SERVICE_TYPE = "_androidtvremote._tcp"
    }
}
