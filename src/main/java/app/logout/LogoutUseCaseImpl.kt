/*
 * Signs the user out by chaining local session cleanup, Google sign-out, the auth repository's
 * sign-out, two cache clears and a configuration reload into one Completable. logout() builds the
 * chain, and execute() runs the same chain for coroutine callers on the IO dispatcher. Each
 * andThen step subscribes only after the previous one completes, so an error in any step skips all
 * the later ones. Nothing runs until the chain is subscribed, because the local cleanup sits
 * inside fromAction.
 */
package app.logout

import app.auth3.AuthRepository
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import app.config2.ConfigurationRefresher
import app.coroutines.CoroutineDispatchers
import app.coroutines.completableToSuspendable
import app.customer.CustomerUseCase
import intercom.IntercomHelper
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import kotlinx.coroutines.withContext
import app.pricing.api.ContingentStore
import app.result.TierResult
import app.result.SharedPreferencesManager
import app.schedulers.SchedulerProvider
import startup.AppStartupInitializer
import usecases.LogoutUseCase
import app.wallet.WalletDataSource
import zone.ZoneRepository

class LogoutUseCaseImpl(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val walletUseCase: WalletDataSource,
    private val googleSignInClient: GoogleSignInClient,
    private val authenticationUseCase: AuthRepository,
    private val zoneConfigProvider: ZoneRepository,
    private val configurationUseCase: ConfigurationRefresher,
    private val shopUseCase: ContingentStore,
    private val schedulerProvider: SchedulerProvider,
    private val dispatcherProvider: CoroutineDispatchers,
    private val customerUseCase: CustomerUseCase,
    private val intercomHelper: IntercomHelper,
    private val siftContract: AppStartupInitializer,
) : LogoutUseCase {

    /**
     * Completes the emitter when the Google sign-out task succeeds, ignoring its Void result.
     */
    private class SignOutCallback(private val emitter: CompletableEmitter) : OnSuccessListener<Void> {
        override fun onSuccess(v: Void?) {
            emitter.onComplete()
        }
    }

    private fun signOutWithGoogle(emitter: CompletableEmitter) {
        // Turns the Play Services Task into the emitter's outcome: on failure the exception goes
        // to onError, so the auth sign-out, cache clears and configuration refresh after it do not
        // run.
        googleSignInClient.signOut()
            .addOnSuccessListener(SignOutCallback(emitter))
            .addOnFailureListener(OnFailureListener { exception: Exception ->
                emitter.onError(
                    exception
                )
            })
    }

    /**
     * Runs at subscribe time, before any remote step, so local preferences and customer state are
     * wiped even if Google sign-out later fails; an exception thrown here errors the whole chain.
     */
    private fun clearSessionData() {
        sharedPreferencesManager.clear()
        intercomHelper.logout()
        siftContract.initialize()
        customerUseCase.resetState()
    }

    /**
     * Suspends on the same chain that logout() returns; completableToSuspendable decides how
     * completion or an error maps to the TierResult.
     */
    override suspend fun execute(): TierResult<Unit> = withContext(dispatcherProvider.ioDispatcher()) {
        logout().completableToSuspendable()
    }

    /**
     * subscribeOn moves the subscription, and so clearSessionData, onto the IO scheduler.
     */
    override fun logout(): Completable {
        return Completable.fromAction { clearSessionData() }
            .andThen(signOutCompletable())
            .andThen(authenticationUseCase.signOut())
            .andThen(shopUseCase.clearCache())
            .andThen(walletUseCase.clearCache())
            .andThen(refreshConfiguration())
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Completable.create calls signOutWithGoogle once per subscription, so subscribing twice
     * issues two sign-out requests.
     */
    fun signOutCompletable(): Completable = Completable.create(::signOutWithGoogle)

    /**
     * Waits for the refresh and then for the selected zone, discarding both values; the zone
     * lookup starts only after the refresh completes.
     */
    fun refreshConfiguration(): Completable = configurationUseCase.refresh()
        .ignoreElement()
        .andThen(zoneConfigProvider.observeSelectedZone().ignoreElement())
        .subscribeOn(schedulerProvider.ioScheduler)
}
