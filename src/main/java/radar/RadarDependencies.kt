package radar

import domain.RadarConfig

/**
 * The radar feature as KoinStarter loads it (`RadarDependencies().radarModule()`): the module's one instance holds the
 * radar's configuration once Koin has started.
 */
class RadarDependencies {
    lateinit var config: RadarConfig
        private set

    fun wrap(config: RadarConfig): RadarDependencies = apply { this.config = config }
}
