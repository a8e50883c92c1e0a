package unnamed

/**
 * Marker class whose simple name labels the artificial stack frame.
 */
internal class CoroutineMarker
