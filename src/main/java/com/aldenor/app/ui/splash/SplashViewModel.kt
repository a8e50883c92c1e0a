/*
 * Decides the first navigation after the splash. The origin passed to argsInput is stored, and
 * launch checks for a signed-in user and sends one navigation event. On a NetworkError it sends a
 * showNetworkError signal instead, which the screen can answer with retryInitialization. The
 * forced-update flag is set from outside and read through Output.
 */
package com.aldenor.app.ui.splash

import app.auth2.AuthRepository
import com.aldenor.app.model.PreselectionResult
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.shell.network.api.dto.NetworkError
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Decides where the app goes from the splash: a signed-in user goes on to the map, anyone else
 * into onboarding (the screen sends OpenMapEvent there).
 */
internal class SplashViewModel(
    private val authRepository: AuthRepository
) : BaseViewModel() {

    interface Input {
        /** The origin argument of the splash; taking it starts the launch. */
        fun argsInput(): Consumer<String?>
    }

    interface Output {
        fun forceUpdateRequired(): Observable<Boolean>
        fun showNetworkError(): Observable<Unit>
    }

    /**
     * Behavior relay, so an observer that subscribes later still gets the last flag.
     */
    private val forceUpdateRequired = BehaviorRelay.create<Boolean>()
    /**
     * Publish relay, so an error reaches only the observers subscribed when it occurs.
     */
    private val networkErrors = PublishRelay.create<Unit>()
    /**
     * Kept so that retryInitialization repeats the launch with the same origin.
     */
    private var origin: String? = null

    private val input = object : Input {
        override fun argsInput() = Consumer<String?> { launch(it) }
    }

    private val output = object : Output {
        override fun forceUpdateRequired(): Observable<Boolean> = forceUpdateRequired
        override fun showNetworkError(): Observable<Unit> = networkErrors
    }

    fun input(): Input = input

    fun output(): Output = output

    fun setForceUpdateRequired(required: Boolean) = forceUpdateRequired.accept(required)

    fun retryInitialization() = launch(origin)

    private fun launch(origin: String?) {
        this.origin = origin
        // No scheduler is set, so the user lookup runs on the calling thread before launch
        // returns. Errors other than NetworkError are only logged.
        Single.fromCallable { authRepository.getCurrentUser() != null }
            .subscribe({ signedIn ->
                navigator.onNext(
                    if (signedIn) AppNavigationEvent.PreselectionResultEvent(PreselectionResult())
                    else AppNavigationEvent.OpenMapEvent
                )
            }, { error ->
                if (error is NetworkError) networkErrors.accept(Unit) else Timber.e(error)
            })
            .disposeOnDestroy()
    }
}
