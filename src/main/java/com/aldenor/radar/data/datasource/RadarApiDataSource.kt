/*
 * Two platform calls that each yield one radar: creating one from a request, or fetching one by
 * id.
 */
package com.aldenor.radar.data.datasource

import com.aldenor.radar.data.dto.RadarDTO
import com.aldenor.radar.data.dto.SetRadarDTO
import io.reactivex.Single

/** The platform's radar calls. */
interface RadarApiDataSource {
    fun setRadar(radar: SetRadarDTO): Single<RadarDTO>
    fun getRadar(radarId: String): Single<RadarDTO>
}
