/*
 * Reduces a drop-in tokenization response to its attributes, so callers get the attributes object
 * directly; a response with null data throws instead of returning.
 */
package com.aldenor.payment.data.networkDataSource

import com.aldenor.shell.dto.DropInTokenizationResponseDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse

internal object DropInAttributesExtractor :
    (PlatformApiDataResponse<DropInTokenizationResponseDTO>) -> DropInTokenizationResponseDTO.DropInTokenizationAttributes {
    override fun invoke(it: PlatformApiDataResponse<DropInTokenizationResponseDTO>): DropInTokenizationResponseDTO.DropInTokenizationAttributes =
        it.data!!.attributes
}
