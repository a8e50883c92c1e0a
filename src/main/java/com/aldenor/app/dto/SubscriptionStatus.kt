/*
 * Subscription states, with Moshi JSON names on three of them.
 */
package com.aldenor.app.dto

import com.squareup.moshi.Json

enum class SubscriptionStatus {
    @Json(name = "ACTIVE")
    ACTIVE,

    @Json(name = "EXPIRED")
    EXPIRED,

    @Json(name = "PAYMENT_FAILED")
    PAYMENT_FAILED,

    UNKNOWN
}
