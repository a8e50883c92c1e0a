/*
 * Maps the model notification code to its DTO enum. The when is exhaustive, so adding a model
 * constant fails compilation until it is mapped here.
 */
@file:JvmName("NotificationSubscriptionDTOKt")

package com.aldenor.app.dto

import com.aldenor.app.model.NotificationCode

private const val KEY_CITY_IS_BACK_TO_OPERATIONAL = "city_is_back_to_operational"

fun NotificationCode.toDto(): NotificationCodeDTO = when (this) {
    NotificationCode.CITY_IS_BACK_TO_OPERATIONAL -> NotificationCodeDTO.CITY_IS_BACK_TO_OPERATIONAL
}
