/*
 * Keeps only the ident attribute of a verification response and wraps it in Ident; null data
 * throws.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.VerificationResponseDTO
import com.aldenor.app.model.Ident
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal val IdentMapper = Function<PlatformApiDataResponse<VerificationResponseDTO>, Ident> { t ->
    Ident(ident = t.data!!.attributes.ident)
}
