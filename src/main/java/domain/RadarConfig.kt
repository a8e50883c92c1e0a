package domain

/** The radar's configuration: whether the radar's retention version (radar v2) is on for the rider. */
interface RadarConfig {
    fun isRetentionEnabled(): Boolean
}
