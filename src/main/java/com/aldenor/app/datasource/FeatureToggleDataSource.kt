package com.aldenor.app.datasource

import com.aldenor.app.dto.DeviceDataDTO
import com.aldenor.app.model.FeatureToggle
import io.reactivex.Single

/** The feature toggles the platform allocates to this device. */
interface FeatureToggleDataSource {
    fun fetchFeatureToggle(deviceData: DeviceDataDTO): Single<FeatureToggle>
}
