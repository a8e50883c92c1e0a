/*
 * Moshi-serialisable subscription payload for a zone and a list of languages, whose notification
 * code defaults to CITY_IS_BACK_TO_OPERATIONAL.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityIsBackToOperationalNotificationSubscriptionDTO(
        val zoneId: String,
        val languages: List<String>,
        val notificationCode: NotificationCodeDTO = NotificationCodeDTO.CITY_IS_BACK_TO_OPERATIONAL
)
