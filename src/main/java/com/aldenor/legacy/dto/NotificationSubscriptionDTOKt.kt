/*
 * Maps domain NotificationCode values to NotificationCodeDTO. Because the when is exhaustive,
 * every new code needs a branch here.
 */
package com.aldenor.legacy.dto

import com.aldenor.legacy.model.NotificationCode

private const val KEY_CITY_IS_BACK_TO_OPERATIONAL = "city_is_back_to_operational"

fun NotificationCode.toDto(): NotificationCodeDTO = when (this) {
    NotificationCode.CITY_IS_BACK_TO_OPERATIONAL -> NotificationCodeDTO.CITY_IS_BACK_TO_OPERATIONAL
}
