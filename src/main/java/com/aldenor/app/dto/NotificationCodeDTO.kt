/*
 * The @Json name sets the wire value Moshi uses, and key repeats it.
 */
package com.aldenor.app.dto

import com.squareup.moshi.Json

enum class NotificationCodeDTO(val key: String) {

    @Json(name = "city_is_back_to_operational")
    CITY_IS_BACK_TO_OPERATIONAL("city_is_back_to_operational")

}
