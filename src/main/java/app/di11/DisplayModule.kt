/*
 * Koin module that builds a fresh Display and DisplayInfo on every request, and keeps one app-wide
 * loading-time tracker and one app-start tracker.
 */
@file:JvmName("DisplayModule")

package app.di11

import app.analytics2.ScreenTracker
import android.hardware.display.DisplayManager
import android.view.Display
import app.contract.ScreenContract
import app.lifecycle.AppStartState
import app.lifecycle.AppStartTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import performance.AppLoadingTimeTracker
import performance.DisplayInfo

val displayModule = module {
    // The display the app draws to.
    factory<Display> {
        // A factory, so every request repeats the DisplayManager lookup instead of reusing an
        // earlier Display.
        androidContext().getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)
    }

    factory<DisplayInfo> {
        DisplayInfo(get<Display>())
    }

    single<AppLoadingTimeTracker> {
        AppLoadingTimeTracker(
            get(),
            get(),
            get<ScreenTracker>(named("performance tracker")),
        )
    }
    // binds registers this one instance under ScreenContract and AppStartState too, so all three
    // types resolve to the same tracker.
    single<AppStartTracker> { AppStartTracker() } binds arrayOf(ScreenContract::class, AppStartState::class)
}
