/*
 * Keeps the backend's FCM registration in step, sending a token only when it differs from the one
 * last stored in shared preferences. Both entry points go through updateFcmTokenIfNecessary, which
 * registers remotely and only then persists the token. Subscriptions are fire-and-forget, with
 * errors logged.
 */
package app.ride

import app.customer.CustomerUseCase
import app.result.SharedPreferencesManager
import com.aldenor.app.datasource.CommunicationApiDataSource
import com.aldenor.legacy.datasource.FcmTokenDataSource
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import intercom.IntercomHelper

internal class FcmTokenUpdater(
    private val customerUseCase: CustomerUseCase,
    private val communicationApiDataSource: CommunicationApiDataSource,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val fcmTokenDataSource: FcmTokenDataSource,
    private val intercomHelper: IntercomHelper,
) {

    fun syncFcmToken(token: String) {
        // Only authenticated customers sync here; otherwise the call does nothing, while
        // fetchAndRegisterToken has no such check.
        if (customerUseCase.isAuthenticated())
            updateFcmTokenIfNecessary(token)
                .doOnSuccess { Timber.d("Currently registered FCM token: $it") }
                .subscribe({ }, { Timber.e(it) })
    }

    fun fetchAndRegisterToken() {
        fcmTokenDataSource
            .fetchToken()
            .flatMap(::updateFcmTokenIfNecessary)
            .doOnSuccess {
                // Intercom gets the token on every success, including when backend registration
                // was skipped as already current.
                intercomHelper.sendPushToken(it)
                Timber.d("Currently registered FCM token: $it")
            }.subscribe({ }, { Timber.e(it) })
    }

    private fun updateFcmTokenIfNecessary(newFcmToken: String): Single<String> {
        val lastSentFcmToken = sharedPreferencesManager.getString(LAST_SENT_FCM_TOKEN_KEY)

        return if (lastSentFcmToken != newFcmToken) {
            Timber.d("FCM token update needed")
            // Preferences are written only after registration completes, so a failed call leaves
            // the stored token unchanged and the next call tries again.
            communicationApiDataSource.registerFcmToken(newFcmToken)
                .andThen(Completable.fromAction {
                    sharedPreferencesManager.putString(
                        LAST_SENT_FCM_TOKEN_KEY,
                        newFcmToken
                    )
                })
                .toSingleDefault(newFcmToken)
        } else {
            Timber.d("FCM token is already up to date")
            Single.just(lastSentFcmToken)
        }.doOnError { Timber.d(it) }
    }

    companion object {
        private const val LAST_SENT_FCM_TOKEN_KEY = "lastSentFcmToken"
    }
}
