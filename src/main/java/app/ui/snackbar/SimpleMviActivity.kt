/*
 * Backs an MviActivity with no events or state by a TrackingViewModel named by the subclass.
 */
package app.ui.snackbar

abstract class SimpleMviActivity :
    MviActivity<Unit, Unit>() {

    abstract fun getTrackingName(): String

    /**
     * Lazy, so getTrackingName runs on first use rather than during construction.
     */
    val stateLazy = lazy { TrackingViewModel(getTrackingName()) }

    override val viewModel: StateStore<Unit, Unit>
        get() = stateLazy.value

    override fun render(state: Unit) {}
}
