/*
 * Enum of notification codes; only one value is defined.
 */
package com.aldenor.app.model

enum class NotificationCode {
    CITY_IS_BACK_TO_OPERATIONAL
}
