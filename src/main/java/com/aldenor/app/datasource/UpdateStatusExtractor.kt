/*
 * Unwraps the UpdateStatus from its response envelope; if data is null, it throws and the mapped
 * Single fails.
 */
package com.aldenor.app.datasource

import com.aldenor.app.model.UpdateStatus
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object UpdateStatusExtractor : Function<PlatformApiDataResponse<UpdateStatus>, UpdateStatus> {
    override fun apply(it: PlatformApiDataResponse<UpdateStatus>): UpdateStatus =
        it.data!!
}
