package app.abtesting

/**
 * An A/B experiment, looked up by its key; [default] is the value a rider with no assignment gets.
 */
data class ExperimentFlag(val key: String, val default: Boolean = false)
