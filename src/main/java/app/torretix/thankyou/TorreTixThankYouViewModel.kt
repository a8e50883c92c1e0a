/*
 * Turns thank-you screen events into navigation or state changes. Back clicks call navigateUp, and
 * a vehicle code becomes the formatted title.
 */
package app.torretix.thankyou

import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.ui.snackbar.BaseUdfViewModel

public class TorreTixThankYouViewModel(
    private val router: NavigationController,
    private val resourceProvider: ResourceProvider,
): BaseUdfViewModel<TorreTixThankYouEvent, TorreTixThankYouScreenState>(
    initialState = TorreTixThankYouScreenState(),
){
    override val screenName: String = "TorreTixThankYouViewModel"

    /**
     * Redeclared public so the fragment can send events; the work is still done by the base class.
     */
    public override fun sendEvent(event: TorreTixThankYouEvent): Unit = super.sendEvent(event)

    override fun handleViewEvent(event: TorreTixThankYouEvent) {
        when(event){
            TorreTixThankYouEvent.BackClicked -> {
                router.navigateUp()
            }
            is TorreTixThankYouEvent.VehicleCodeReceived -> {
                // For example, code 42 is passed as the argument to the thankYouTitle string, and
                // the formatted result replaces only the title.
                updateState {
                    it.withTitle(
                        resourceProvider.getStringWithArgs(
                            ResourceIds.thankYouTitle,
                            event.code
                        )
                    )
                }
            }
        }
    }

}
