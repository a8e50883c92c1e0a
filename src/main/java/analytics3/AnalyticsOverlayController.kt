/*
 * Turns on an analytics overlay only when the current customer passes isTierEmployee. When
 * enabled, attach starts AnalyticsBubbleService if drawing overlays is allowed, and otherwise
 * opens the system permission screen for a result that setDimensions handles. trackEvent
 * timestamps events and stores them in AnalyticsEventRepository, and setTypes forwards types to
 * AnalyticsTypeRepository.
 */
package analytics3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.widget.Toast
import app.analytics3.AnalyticsTracker
import app.analytics3.AnalyticsType
import com.aldenor.analyticsbubble.AnalyticsBubbleService
import account2.CustomerProvider

class AnalyticsOverlayController(
    private val context: Context,
    private val typeRepository: AnalyticsTypeRepository,
    private val eventRepository: AnalyticsEventRepository,
    private val customerProvider: () -> CustomerProvider
) : AnalyticsTracker {

    /**
     * Takes the permission screen's result. A call with any other request code, or one made while
     * disabled, does nothing.
     */
    override fun setDimensions(requestCode: Int, resultCode: Int) {
        if (!isEnabled() || requestCode != REQUEST_CODE_PERMISSION) return

        // The live permission is checked along with the result code, so a non-OK result still
        // starts the service if the permission was granted.
        if (resultCode != Activity.RESULT_OK && !hasOverlayPermission()) {
            Toast.makeText(context, "Please grant the permission to use the feature", Toast.LENGTH_SHORT).show()
        } else {
            startBubbleService()
        }
    }

    override fun setTypes(types: List<AnalyticsType>) {
        typeRepository.addTypes(types)
    }

    override fun attach(activity: Activity) {
        if (!isEnabled()) return
        if (hasOverlayPermission()) {
            startBubbleService()
        } else {
            requestOverlayPermission(activity)
        }
    }

    override fun isEnabled(): Boolean {
        // A null customer counts as disabled. The provider is called each time, so the result
        // follows customer changes.
        return customerProvider().getCustomer()?.isTierEmployee() ?: false
    }

    /**
     * An event tracked while disabled is dropped, not queued.
     */
    override fun trackEvent(type: String, title: String, body: String) {
        if (isEnabled()) {
            // The timestamp is elapsed realtime since boot, which TimeAgoFormatter later subtracts
            // from.
            eventRepository.addEvent(
                AnalyticsEvent(
                    type = type,
                    title = title,
                    body = body,
                    timestamp = SystemClock.elapsedRealtime()
                )
            )
        }
    }

    private fun hasOverlayPermission(): Boolean = Settings.canDrawOverlays(context)

    private fun requestOverlayPermission(activity: Activity) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}")
        )
        // This request code must match the one setDimensions checks, or the result is ignored.
        activity.startActivityForResult(intent, REQUEST_CODE_PERMISSION)
    }

    private fun startBubbleService() {
        context.startService(Intent(context, AnalyticsBubbleService::class.java))
    }

    companion object {
        private const val REQUEST_CODE_PERMISSION: Int = 100
    }
}
