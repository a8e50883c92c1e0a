package flags

/**
 * A flag contract serves as an interface between a feature toggle and the feature implementation.
 */
interface ObaContract {
    /**
     * Whether the feature behind this flag is switched on.
     */
    val isEnabled: Boolean

    /**
     * Kept apart from isEnabled, so a feature can differ in being shown.
     */
    val isVisible: Boolean
}
