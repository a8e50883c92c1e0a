/*
 * Presenter built from a message formatter, resources, navigation and a ParkingConfigPresenter,
 * exposing a stream of info bubbles for observers.
 */
package app.parking.selection

import app.di5.BaseModule
import app.incentive.IncentiveTextFormatter
import app.navigation5.NavigationController
import app.presentation.Presenter
import app.resources2.ResourceProvider
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.shell.model.InfoBubble

class BonusParkingPresenter(

    // region: Dependencies

    private val bonusParkingMessageBuilder: IncentiveTextFormatter,
    private val resourceProvider: ResourceProvider,
    private val router: NavigationController,
    private val viewModel: ParkingConfigPresenter
    // endregion
) : Presenter(), BaseModule {

    /**
     * A PublishRelay keeps no last value, so a subscriber gets only the bubbles accepted after it
     * subscribes.
     */
    val infoBubbleRelay: PublishRelay<InfoBubble> = PublishRelay.create()
}
