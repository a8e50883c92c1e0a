/*
 * Reduces an encryption-key response to its public key string; a response whose data is null
 * throws NullPointerException from this extractor.
 */
package com.aldenor.payment.data.networkDataSource

import com.aldenor.payment.dto.AdyenEncryptionKeyDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse

internal object EncryptionKeyExtractor :
    (PlatformApiDataResponse<AdyenEncryptionKeyDTO>) -> String {
    override fun invoke(it: PlatformApiDataResponse<AdyenEncryptionKeyDTO>): String =
        it.data!!.attributes.adyenEncryptionPublicKey
}
