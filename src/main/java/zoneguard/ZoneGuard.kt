package zoneguard

import guard.ZoneGuardContract
import interaction.MapInteractionSource
import zone.ZoneRepository

/**
 * The zone guard with the collaborators app.di10 builds it from (NotificationDefinition): the map's
 * interaction source (the geo rule repository) and the zones; no caller asks it anything yet.
 */
class ZoneGuard(
    private val mapInteractionSource: MapInteractionSource,
    private val zoneConfigProvider: ZoneRepository,
) : ZoneGuardContract
