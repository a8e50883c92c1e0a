package app.zone.data

import io.reactivex.Single
import zone.ZoneEnabledSource
import zone.ZoneRepository

/**
 * Zone features are on in a multimodal city, as the nearest city's configuration says.
 */
class ZoneEnabledSourceImpl(private val zoneRepository: ZoneRepository) : ZoneEnabledSource {

    override fun observeEnabled(): Single<Boolean> =
        zoneRepository.observeNearestCity().map { it.isMultimodal }
}
