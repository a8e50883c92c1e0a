package app.ride.notification

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

interface NotificationIntentHandler {
    /**
     * Handles a received intent.
     *
     * @param intent The intent to handle
     */
    fun handleIntent(intent: Intent)

    /**
     * Receives the activity separately from handleIntent; the interface fixes no call order.
     */
    fun attachToActivity(activity: AppCompatActivity)
}
