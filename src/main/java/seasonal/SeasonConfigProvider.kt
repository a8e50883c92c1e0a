/*
 * Hides where the current Season comes from, so callers read config only.
 */
package seasonal

interface SeasonConfigProvider {
    val config: Season
}
