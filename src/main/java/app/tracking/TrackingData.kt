package app.tracking

/**
 * What the shop overview reports when the user looks at it: the overview itself, or the pass at
 * a 1-based position.
 */
sealed interface TrackingData {
    object Overview : TrackingData

    data class Position(val position: Int) : TrackingData
}
