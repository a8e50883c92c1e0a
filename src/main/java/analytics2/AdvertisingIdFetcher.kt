/*
 * Reads the device's advertising identifier from Google Play services through the stored Context,
 * returning its id (possibly null) and letting the declared Play services and I/O exceptions reach
 * the caller.
 */
package analytics2

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

class AdvertisingIdFetcher(private val context: Context) {

    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    fun getAdvertisingId(): String? {
        // The Play services lookup blocks, so callers run it off the main thread, as the provider
        // does on its IO dispatcher.
        val advertisingInfo: AdvertisingIdClient.Info
            = AdvertisingIdClient.getAdvertisingIdInfo(context)
        return advertisingInfo.id
    }
}
