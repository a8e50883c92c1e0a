/*
 * Builds an AfterRideSurveyViewModel for Koin by resolving its four dependencies by explicit type
 * from the given scope, in constructor order, and ignores the definition parameters.
 */
package app.di11

import app.survey.AfterRideSurveyViewModel
import com.aldenor.legacy.datasource.AfterRideSurveyServiceDataSource
import com.aldenor.legacy.datasource.SurveyDataSource
import app.navigation5.NavigationController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.resources2.ResourceProvider

internal object AfterRideSurveyViewModelDefinition : Function2<Scope, ParametersHolder, AfterRideSurveyViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AfterRideSurveyViewModel {
        // A get with no matching definition throws, so construction fails instead of passing on a
        // missing dependency.
        return AfterRideSurveyViewModel(
            scope.get<SurveyDataSource>(),
            scope.get<ResourceProvider>(),
            scope.get<AfterRideSurveyServiceDataSource>(),
            scope.get<NavigationController>(),
        )
    }
}
