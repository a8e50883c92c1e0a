package debugsettings

/**
 * The shake gesture that opens the internal settings; the internal settings module binds it.
 */
interface ShakeToOpenSettingsPlugin
