/*
 * Reward kinds that Moshi reads from the JSON names "minutes" and "unlocks".
 */
package com.aldenor.app.dto

import com.squareup.moshi.Json

enum class RewardType {
    @Json(name = "minutes")
    MINUTES,

    @Json(name = "unlocks")
    UNLOCKS,

    UNKNOWN;
}
