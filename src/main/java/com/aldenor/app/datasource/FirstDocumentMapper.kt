/*
 * Takes the first verification DTO from a response list and converts it to a Document. Null data
 * or an empty list throws.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.VerificationResponseDTO
import com.aldenor.app.model.Document
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal val FirstDocumentMapper = Function<PlatformApiDataResponse<List<VerificationResponseDTO>>, Document> { t ->
    t.data!!.first().toDocumentModel()
}
