/*
 * Lists the subscription states; @Keep stops shrinkers from renaming or removing these constants.
 */
package com.aldenor.shell.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class SubscriptionStatus {
    ACTIVE, EXPIRED, FAILED_PAYMENT, UNKNOWN
}
