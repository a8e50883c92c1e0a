/*
 * Sets up the Amplitude and Braze SDKs and keeps an anonymous id stored in shared preferences. All
 * the work runs once, in the constructor. Because property initializers and the init block run in
 * the order they are written, anonymousId is read from preferences before init checks it. When
 * that id is null or empty, init creates a new one and saves it. The forced flag from
 * AppVersionInfo picks Amplitude's flush size and log mode, and the available flag picks Braze's
 * log level. The Identify object is only created on first access.
 */
package analytics2

import android.content.Context
import android.util.Log
import app.resources.ResourceIds
import app.result.SharedPreferencesManager
import appversion.AppVersionInfo
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.DefaultTrackingOptions
import com.amplitude.common.Logger
import com.amplitude.core.ServerZone
import com.amplitude.core.events.Identify
import java.util.UUID

class TrackingConfig(
    private val sharedPreferencesManager: SharedPreferencesManager,
    context: Context,
    configProvider: AppVersionInfo
) {

    /**
     * The first read of identify creates the Identify, and every later read returns that same
     * instance.
     */
    private val identifyLazy: Lazy<Identify> = lazy { Identify() }
    val identify: Identify get() = identifyLazy.value

    /**
     * Only this class can change the id, and init does so only when the stored value is null or
     * empty.
     */
    var anonymousId: String? = sharedPreferencesManager.getString(PREFERENCE_AMPLITUDE_ANONYMOUS_ID)
        private set
    val amplitude: Amplitude

    init {

        // Set up the analytics client
        val flags = DefaultTrackingOptions(false, true, false, false)

        val configuration = Configuration(
            apiKey = WRITE_KEY,
            context = context,
            flushQueueSize = if (configProvider.isForced()) 30 else 5,
            flushIntervalMillis = 15000,
            defaultTracking = flags,
            serverZone = ServerZone.US,
            newDeviceIdPerInstall = true
        )

        amplitude = Amplitude(configuration)

        amplitude.logger.logMode = if (configProvider.isForced()) {
            Logger.LogMode.DEBUG
        } else {
            Logger.LogMode.INFO
        }

        // The generated id is stored and also kept in the property
        if (anonymousId.isNullOrEmpty()) {
            val newId = UUID.randomUUID().toString()
            anonymousId = newId
            sharedPreferencesManager.putString(PREFERENCE_AMPLITUDE_ANONYMOUS_ID, newId)
        }

        // Set up Braze SDK
        BrazeLogger.logLevel = if (configProvider.isAvailable()) Log.INFO else Int.MAX_VALUE

        val brazeConfig = BrazeConfig.Builder()
            .setHandlePushDeepLinksAutomatically(true)
            .setDefaultNotificationChannelName(context.getString(ResourceIds.brazeNotificationChannelName))
            .setDefaultNotificationChannelDescription(context.getString(ResourceIds.brazeNotificationChannelDescription))
            .build()

        Braze.configure(context, brazeConfig)
    }

    companion object {

        private const val PREFERENCE_AMPLITUDE_ANONYMOUS_ID = "amplitude_anonymous_id"

        private const val WRITE_KEY = "YOUR_AMPLITUDE_API_KEY"
    }
}
