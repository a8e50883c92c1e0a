/*
 * Converts the single verification DTO inside a platform response into a Document, after the PATCH
 * that updates verification state.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.VerificationResponseDTO
import com.aldenor.app.model.Document
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object DocumentResponseMapper : Function<PlatformApiDataResponse<VerificationResponseDTO>, Document> {

    override fun apply(t: PlatformApiDataResponse<VerificationResponseDTO>): Document =
        t.data!!.toDocumentModel()
}
