/*
 * Koin module that wires the app's repositories, use cases and view models. Each factory entry
 * builds a new instance on every request, while the DuiRepository and DuiStore singles are shared.
 * Unqualified get() arguments are resolved by type from the container at creation time, so each
 * one needs a matching definition in the loaded modules.
 */
package app.di3

import app.flags3.BooleanFlagSource
import app.gameconfig.GameStatusAdapter
import app.navigation.di.bindRouteResolver
import com.aldenor.dui.data.api.DuiApiDataSource
import com.aldenor.dui.presentation.game.results.GameResultsViewModel
import countdown.CountdownViewModel as HowToStep
import data.DuiRepository
import data.DuiStore
import dui.prompt.DuiPromptAnalytics
import dui.prompt.DuiPromptViewModel
import game.instructions.GameInstructionsTracker
import game.instructions.GameInstructionsViewModel
import game.result.GameAnalytics
import game.task.GameTaskAnalytics
import game.task.GameTaskViewModel
import haptics.VibrationHelper
import mappers.DuiResponseMapper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ride.prompt.CurrentTime
import ride.prompt.RideUseCase
import ride.prompt.RotationSensor
import ride.prompt.ShakeDetector
import ride.prompt.TaskPromptUseCase
import ride.prompt.TimeRangeConfig
import routing.DefaultRouteResolver

val appModule = module {
    factory { TimeRangeConfig(get(), CurrentTime, get()) }
    single {
        // The data source's first dependency is resolved by the named qualifier
        // "platform.api.retrofit" rather than by type alone.
        DuiRepository(
            DuiApiDataSource(get(named("platform.api.retrofit")), get(), get()),
            DuiResponseMapper()
        )
    }
    single { DuiStore() }
    factory { TaskPromptUseCase(get(), get(), get(), get(), get(), get(), get()) }
    // Requests for BooleanFlagSource receive a GameStatusAdapter.
    factory<BooleanFlagSource> { GameStatusAdapter(get()) }
    factory { DuiPromptViewModel(get(), get(), DuiPromptAnalytics()) }
    factory { GameInstructionsViewModel(get(), get(), GameInstructionsTracker()) }
    factory {
        // The sensor, vibration and shake helpers are built new for each view model, each from a
        // resolved dependency.
        GameTaskViewModel(
            get(),
            get(),
            RotationSensor(get()),
            VibrationHelper(get()),
            ShakeDetector(get()),
            get(),
            GameTaskAnalytics(),
            get()
        )
    }
    factory { GameResultsViewModel(RideUseCase(get()), get(), get(), GameAnalytics()) }
    // HowToStep is the import alias for CountdownViewModel.
    factory { HowToStep(get()) }

    bindRouteResolver(DefaultRouteResolver())
}
