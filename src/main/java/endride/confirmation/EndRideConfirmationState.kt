/*
 * Values the sheet renders: an optional raw animation, a title, and a description that can carry
 * spans.
 */
package endride.confirmation

import androidx.annotation.RawRes

data class EndRideConfirmationState(
    @RawRes
    val animation: Int? = null,
    val parkingTitleText: String,
    val parkingDescriptionText: CharSequence,
)
