/*
 * Builds a BonusParkingPresenter from a text formatter, resources, navigation and a
 * ParkingConfigPresenter, all taken from the scope.
 */
package app.di10

import app.incentive.IncentiveTextFormatter
import app.navigation5.NavigationController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parking.selection.BonusParkingPresenter
import app.parking.selection.ParkingConfigPresenter
import app.resources2.ResourceProvider

class SessionViewModelDefinition : (Scope, ParametersHolder) -> BonusParkingPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): BonusParkingPresenter {
        // IncentiveTextFormatter and ParkingConfigPresenter are factories, so each bonus presenter
        // gets new ones. Both the formatter and this presenter take a ResourceProvider from the
        // scope.
        return BonusParkingPresenter(scope.get<IncentiveTextFormatter>(),
                scope.get<ResourceProvider>(),
                scope.get<NavigationController>(),
                scope.get<ParkingConfigPresenter>())
    }
}
