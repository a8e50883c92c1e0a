package mapheader

/**
 * View state model for the map header widget.
 */
sealed interface MapHeaderWidgetViewState {
  /**
   * Initial state; it stays the state for good when the map header flag is off.
   */
  data object Hidden : MapHeaderWidgetViewState

  data class RoutePreviewHeader(
    val address: String
  ) : MapHeaderWidgetViewState

  data class EntryPoint(
    val enableAnimation: Boolean
  ) : MapHeaderWidgetViewState
}
