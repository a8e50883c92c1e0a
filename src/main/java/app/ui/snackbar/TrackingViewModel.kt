/*
 * Ignores every view event and exposes the given name as screenName.
 */
package app.ui.snackbar

class TrackingViewModel(
    private val trackingName: String,
) : BaseUdfViewModel<Unit, Unit>(Unit) {

    override val screenName: String = trackingName

    override fun handleViewEvent(event: Unit) {}
}
