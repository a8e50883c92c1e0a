package analytics2

import android.content.Context
import android.util.Log
import app.logging2.Logger
import app.resources.ResourceIds
import app.result.SharedPreferencesManager
import appversion.AppVersionInfo
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import identity.Identify
import tracker.Configuration
import tracker.SegmentFlags
import tracker.SegmentTracker
import zone.Region
import java.util.UUID

class TrackingConfig(
    private val sharedPreferencesManager: SharedPreferencesManager,
    context: Context,
    configProvider: AppVersionInfo
) {

    private val identifyLazy: Lazy<Identify> = lazy { Identify() }
    val identify: Identify get() = identifyLazy.value

    /**
     * Read once at construction; a private setter keeps outside code from replacing it.
     */
    var anonymousId: String? = sharedPreferencesManager.getString(PREFERENCE_AMPLITUDE_ANONYMOUS_ID)
        private set
    val amplitude: SegmentTracker

    init {

        // Set up the analytics client
        val flags = SegmentFlags(false, true, false, false)

        val configuration = Configuration(
            writeKey = WRITE_KEY,
            context = context,
            flushAt = if (configProvider.isForced) 30 else 5,
            flushInterval = 15000,
            application = configProvider.versionName,
            segmentFlags = flags,
            region = Region.US,
            autoAddSegmentMiddleware = true,
            newDeviceIdPerInstall = true
        )

        amplitude = SegmentTracker(configuration)

        // The tracker logs at DEBUG only when isForced is set.
        amplitude.logger.level = if (configProvider.isForced) {
            Logger.Level.DEBUG
        } else {
            Logger.Level.INFO
        }

        // The generated id is only stored; the property keeps the value read above
        if (anonymousId.isNullOrEmpty()) {
            sharedPreferencesManager.putString(PREFERENCE_AMPLITUDE_ANONYMOUS_ID, UUID.randomUUID().toString())
        }

        // Set up Braze SDK
        BrazeLogger.setLogLevel(if (configProvider.isAvailable) Log.INFO else Int.MAX_VALUE)

        val brazeConfig = BrazeConfig.Builder()
            .setHandlePushDeepLinksAutomatically(true)
            .setDefaultNotificationChannelName(context.getString(ResourceIds.brazeNotificationChannelName))
            .setDefaultNotificationChannelDescription(context.getString(ResourceIds.brazeNotificationChannelDescription))
            .build()

        // Braze gets its config from this constructor, so building a TrackingConfig applies it.
        Braze.configure(context, brazeConfig)
    }

    companion object {

        private const val PREFERENCE_AMPLITUDE_ANONYMOUS_ID = "amplitude_anonymous_id"

        private const val WRITE_KEY = "YOUR_AMPLITUDE_API_KEY"
    }
}
