package seasonal

import app.resources2.ResourceProvider

/**
 * The season's variant of a resource (`season_<name>_<entry>`), or the resource itself outside a season
 * or where the season has no variant.
 */
class SeasonalResourceProvider(
    private val seasonConfigProvider: SeasonConfigProvider,
    private val resourceProvider: ResourceProvider,
) {
    fun getSeasonalResource(res: Int): Int {
        val season = seasonConfigProvider.config.takeIf { it != Season.DEFAULT }?.seasonName
        return resourceProvider.getSeasonalResourceIdWithPrefix(res, season)
    }
}
