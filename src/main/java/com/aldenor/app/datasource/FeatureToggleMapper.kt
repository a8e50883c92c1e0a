/*
 * Converts the data of a platform response into a FeatureToggle. A null data field throws a
 * NullPointerException and errors the Rx chain.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.FeatureToggleDTO
import com.aldenor.app.model.FeatureToggle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object FeatureToggleMapper : Function<PlatformApiDataResponse<FeatureToggleDTO>, FeatureToggle> {
    override fun apply(t: PlatformApiDataResponse<FeatureToggleDTO>): FeatureToggle = t.data!!.toFeatureToggle()
}
