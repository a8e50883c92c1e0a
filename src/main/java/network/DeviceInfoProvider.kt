package network

import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.format.Formatter

/**
 * Provides device information such as IP address and device ID.
 *
 * This class caches values after first retrieval.
 */
class DeviceInfoProvider(private val context: Context) : DeviceIdentity {
    /**
     * These caches are plain fields with no synchronization, so concurrent first reads may each
     * query the system.
     */
    private var cachedIpAddress: String? = null
    private var cachedDeviceId: String? = null

    /**
     * Gets the device's WiFi IP address.
     *
     * Uses Android's WifiManager to retrieve the current WiFi connection IP address.
     * The value is cached after first retrieval.
     *
     * @return The device's IP address as a string, or null if WiFi is not connected
     */
    override val ipAddress: String?
        get() {
            // Only a non-null address is cached, so a lookup made while disconnected is retried on
            // the next read.
            if (cachedIpAddress != null) return cachedIpAddress
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            @Suppress("DEPRECATION")
            val wifiIpAddress: Int = wifiManager.connectionInfo.ipAddress
            // An address of 0 means no WiFi connection, and it leaves the property null.
            if (wifiIpAddress != 0) {
                @Suppress("DEPRECATION")
                cachedIpAddress = Formatter.formatIpAddress(wifiIpAddress)
            }
            return cachedIpAddress
        }

    /**
     * Gets the device's Android ID.
     *
     * The value is cached after first retrieval.
     *
     * @return The device's Android ID as a string
     */
    override val deviceId: String?
        get() {
            if (cachedDeviceId != null) {
                return cachedDeviceId
            }
            // A null result is not cached, so the secure setting is queried again on the next
            // read.
            cachedDeviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            return cachedDeviceId
        }
}
