/*
 * Redirect event carrying the possibly null return URI into the view model.
 */
package app.adyen.complete

import android.net.Uri

sealed interface AdyenPaymentCompleteEvent {
    data class OnRedirect(val uri: Uri?) : AdyenPaymentCompleteEvent
}
