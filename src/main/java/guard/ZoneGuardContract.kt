package guard

/** The zone guard as the map's other parts see it (bound to zoneguard.ZoneGuard in app.di10); no caller asks it anything yet. */
interface ZoneGuardContract
