package rider.stats2

/**
 * PririNixHomeState.errorEvent holds one of these, or null for none.
 */
sealed interface ErrorState {
    object RefreshAction : ErrorState
    object RetryAction : ErrorState
}
