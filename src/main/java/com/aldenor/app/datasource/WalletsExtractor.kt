/*
 * Unwraps the WalletsDTO from its envelope and converts it to Wallets; if data is null, it throws
 * and the Rx map turns that into an error.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.WalletsDTO
import com.aldenor.app.model.Wallets
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object WalletsExtractor : Function<PlatformApiDataResponse<WalletsDTO>, Wallets> {
    override fun apply(it: PlatformApiDataResponse<WalletsDTO>): Wallets =
        it.data!!
            .toWallets()
}
