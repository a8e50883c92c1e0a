/*
 * Enumerates notification codes; its only value marks a city back in operation.
 */
package com.aldenor.legacy.model

enum class NotificationCode {
    CITY_IS_BACK_TO_OPERATIONAL,
}
