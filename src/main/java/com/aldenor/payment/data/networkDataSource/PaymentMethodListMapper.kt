/*
 * Converts a payment-method list response into domain PaymentDetail objects in order, returning an
 * empty list when the response carries no data.
 */
package com.aldenor.payment.data.networkDataSource

import payment3.PaymentDetail
import com.aldenor.payment.dto.PaymentDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse

internal object PaymentMethodListMapper :
    (PlatformApiDataResponse<List<PaymentDTO>>) -> List<PaymentDetail> {
    override fun invoke(
        result: PlatformApiDataResponse<List<PaymentDTO>>
    ): List<PaymentDetail> = result.data?.map(PaymentDTO::toDomain) ?: emptyList()
}
