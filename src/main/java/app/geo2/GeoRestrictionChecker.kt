/*
 * Implements RideState2 with no body, holding a ScanActions and a ZoneRepository.
 */
package app.geo2

import ride.state.RideState2
import scan.events.ScanActions
import zone.ZoneRepository

class GeoRestrictionChecker(
    private val geoRuleRepository: ScanActions,
    private val zoneConfigProvider: ZoneRepository
) : RideState2
