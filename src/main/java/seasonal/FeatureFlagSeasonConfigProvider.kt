/*
 * Picks the active Season from the SEASONAL_THEME feature flag. When the flag is enabled, its
 * string value is compared with each Season's seasonName. When the flag is disabled, or the value
 * matches no name, DEFAULT is returned. The getter has no backing field, so every read of config
 * queries the flag again and picks up changes on the next read.
 */
package seasonal

import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase

class FeatureFlagSeasonConfigProvider(private val featureFlagUseCase: FeatureFlagUseCase) : seasonal.SeasonConfigProvider {
    override val config: seasonal.Season
        get() {
            return if (featureFlagUseCase.isEnabled(FeatureFlag.SEASONAL_THEME)) {
                // With no season in the flag's payload the name is null and the default season is used.
                val seasonNameFromRemoteConfig = featureFlagUseCase.getString(FeatureFlag.SEASONAL_THEME, FeatureFlag.SEASONAL_THEME.season)
                // Unknown season names fall back to the default season
                return when (seasonNameFromRemoteConfig) {
                    // The match is exact and case-sensitive: "halloween" yields HALLOWEEN, while
                    // "Halloween" falls through to DEFAULT.
                    seasonal.Season.HALLOWEEN.seasonName -> seasonal.Season.HALLOWEEN
                    seasonal.Season.FOOTBALL_WORLD_CUP.seasonName -> seasonal.Season.FOOTBALL_WORLD_CUP
                    seasonal.Season.DECEMBER.seasonName -> seasonal.Season.DECEMBER
                    seasonal.Season.VALENTINE.seasonName -> seasonal.Season.VALENTINE
                    seasonal.Season.EARTH_DAY.seasonName -> seasonal.Season.EARTH_DAY
                    seasonal.Season.FRIENDSHIP_DAY.seasonName -> seasonal.Season.FRIENDSHIP_DAY
                    // A new Season constant needs its own branch here, or this getter can never
                    // return it.
                    seasonal.Season.TIER_BIRTHDAY_5.seasonName -> seasonal.Season.TIER_BIRTHDAY_5
                    else -> seasonal.Season.DEFAULT
                }
            } else {
                // When the flag is disabled, its payload is not read at all.
                seasonal.Season.DEFAULT
            }
        }
}
