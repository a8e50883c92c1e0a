/*
 * Wire form of notification codes, with each constant carrying its JSON name as key.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.Json

enum class NotificationCodeDTO(val key: String) {
    @Json(name = "city_is_back_to_operational") CITY_IS_BACK_TO_OPERATIONAL("city_is_back_to_operational")
}
