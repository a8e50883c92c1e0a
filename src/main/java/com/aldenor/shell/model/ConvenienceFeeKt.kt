/*
 * Derives an optional ConvenienceFee from an ApiError, returning one only when the amount, the
 * currency and the waived flag are all non-null.
 */
package com.aldenor.shell.model

import com.aldenor.shell.network.api.dto.ApiError

val ApiError.convenienceFee: ConvenienceFee?
    get() = if (convenienceFeeAmount != null &&
        convenienceFeeCurrency != null &&
        isConvenienceFeeWaived != null
    ) {
        ConvenienceFee(
            convenienceFeeAmount!!.toDouble(),
            convenienceFeeCurrency!!,
            isConvenienceFeeWaived!!,
        )
    } else {
        null
    }
