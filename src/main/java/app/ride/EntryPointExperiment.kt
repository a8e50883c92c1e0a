package app.ride

import abtesting.AbTestingWrapper
import app.abtesting.ExperimentFlag

/**
 * Wraps one A/B experiment, defaulting to the "new_entry_point" flag.
 */
class EntryPointExperiment(
    private val abTestingWrapper: AbTestingWrapper,
    private val firstEntryPointExperiment: ExperimentFlag = DEFAULT_EXPERIMENT
) {
    sealed class Variant(val name: String) {
        class MapVariant : Variant("map")
    }

    /**
     * Activates the experiment for the current user through the wrapper.
     */
    fun activate() {
        abTestingWrapper.activate(firstEntryPointExperiment)
    }

    /**
     * Whether the current user is assigned to the map variant of the entry point experiment.
     */
    fun isMapVariant(): Boolean = abTestingWrapper.variantOf(firstEntryPointExperiment) == Variant.MapVariant().name

    companion object {
        /**
         * Defaults to true when no assignment is available.
         */
        val DEFAULT_EXPERIMENT = ExperimentFlag("new_entry_point", default = true)
    }
}
