/*
 * Converts a platform response that holds a list of verification DTOs into domain Documents,
 * keeping their order and count.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.VerificationResponseDTO
import com.aldenor.app.model.Document
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object DocumentListMapper : Function<PlatformApiDataResponse<List<VerificationResponseDTO>>, List<Document>> {

    override fun apply(t: PlatformApiDataResponse<List<VerificationResponseDTO>>): List<Document> {
        // Null data throws a NullPointerException, while an empty list yields an empty result.
        return t.data!!
            .map(VerificationResponseDTO::toDocumentModel)

    }

}
