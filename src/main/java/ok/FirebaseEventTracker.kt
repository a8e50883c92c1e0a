/*
 * Logs each event to Firebase Analytics and then reports it to the event listener under the
 * "firebase" source name.
 */
package ok

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import analytics4.EventTracker as EventListener
import app.analytics2.EventTracker

class FirebaseEventTracker(private val eventListener: EventListener, private val context: Context): EventTracker {
    override fun track(eventName: String, bundle: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        // A null bundle reaches the listener as the text "null".
        eventListener.trackEvent("firebase", eventName, bundle.toString())
    }

}
