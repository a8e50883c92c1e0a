/*
 * Waits for a verification SMS through the Play services SMS Retriever and passes the code found
 * in it to onCodeReceived. Call startRetriever first: the broadcast receiver is registered only
 * after the retriever task succeeds. When a message arrives, onReceive checks its status and hands
 * the body to extractCode, which calls the callback only on a match. unregister removes the
 * receiver and tolerates being called when it was never registered.
 */
package app.sms.verification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.logging.Logger

/**
 * onCodeReceived runs on the main thread, because registerReceiver is given no Handler.
 */
class SmsCodeReceiver(private val context: Context, private val onCodeReceived: (code: String) -> Unit) {
    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts with any other action are ignored.
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
                val extras = intent?.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status

                // A missing status, or any status code other than SUCCESS and TIMEOUT, falls
                // through without any action.
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // A missing body becomes an empty string, which never matches, so the
                        // callback is not called.
                        val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: ""
                        extractCode(message)
                    }
                    CommonStatusCodes.TIMEOUT -> Logger.logMessage("Failed to start SMS retriever: timeout")
                }
            }
        }
    }

    // The code is the last word after ": " on a line of the message
    private fun extractCode(message: String) {
        // MULTILINE lets $ match at each line end, and find takes the first match. For example,
        // "Your code: 482913\nabc" gives "482913", but "code: 1234." gives nothing because the
        // period stops \w+ before the line end.
        val regex = Regex(": (\\w+)$", RegexOption.MULTILINE)
        val code =  regex.find(message)?.groupValues?.get(1)
        code?.let { onCodeReceived(code) }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Below API 33 the two-argument overload is used; from API 33 on, the overload that takes
        // an export flag is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(smsReceiver, intentFilter)
        } else {
            val exported = Context.RECEIVER_NOT_EXPORTED
            context.registerReceiver(smsReceiver, intentFilter, exported)
        }
    }

    /**
     * A failed or canceled start is only logged and leaves no receiver registered.
     */
    fun startRetriever() {
        val client = SmsRetriever.getClient(context)
        client.startSmsRetriever()
            .addOnSuccessListener { registerReceiver() }
            .addOnFailureListener { e -> logStartFailure(e) }
            .addOnCanceledListener { logCanceled() }

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this can be called even if the retriever never started.
     */
    fun unregister() = try {
        context.unregisterReceiver(smsReceiver)
    } catch (e: IllegalArgumentException) {
        Logger.logMessage("SMS receiver not registered $e")
    }

    private fun logCanceled() {
        Logger.logMessage("User canceled the task")
    }

    private fun logStartFailure(e: java.lang.Exception) {
        Logger.logMessage("Failed to start SMS retriever: $e")
    }

}
