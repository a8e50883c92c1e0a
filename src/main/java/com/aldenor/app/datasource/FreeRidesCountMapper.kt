/*
 * Extracts the pagination count from response metadata; missing meta or pagination throws a
 * NullPointerException.
 */
package com.aldenor.app.datasource

import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal val FreeRidesCountMapper = Function<PlatformApiDataResponse<Any>, Int> { apiDataResponse ->
    apiDataResponse.meta!!.pagination!!.count
}
