/*
 * Subscribes a zone, in the listed languages, to a notification code that defaults to
 * city-back-to-operational.
 */
package com.aldenor.app.dto

data class CityIsBackToOperationalNotificationSubscriptionDTO(
    val zoneId: String,
    val languages: List<String>,
    val notificationCode: NotificationCodeDTO = NotificationCodeDTO.CITY_IS_BACK_TO_OPERATIONAL
)
