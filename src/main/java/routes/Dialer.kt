/*
 * Opens the dialer, empty or with a number already filled in.
 */
package routes

import android.content.Intent
import android.net.Uri

/**
 * A null or empty number gives a bare ACTION_DIAL. For example, "123" gives the data URI tel:123.
 */
data class Dialer(
    val phoneNumber: String? = null
) : IntentRoute(
    if (phoneNumber.isNullOrEmpty()) Intent(Intent.ACTION_DIAL)
    else Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber}"))
)
