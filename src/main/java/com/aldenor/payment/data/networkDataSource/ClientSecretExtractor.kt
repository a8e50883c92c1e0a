/*
 * Pulls the client secret string out of a platform data response; a response whose data is null
 * makes this throw.
 */
package com.aldenor.payment.data.networkDataSource

import com.aldenor.payment.dto.PaymentClientSecretDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse

internal object ClientSecretExtractor :
    (PlatformApiDataResponse<PaymentClientSecretDTO>) -> String {
    override fun invoke(it: PlatformApiDataResponse<PaymentClientSecretDTO>): String {
        return it.data!!.attributes.clientSecret
    }
}
