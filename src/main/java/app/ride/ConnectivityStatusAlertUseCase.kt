/*
 * Decides whether an offline banner should be visible by combining connectivity updates with a
 * dismissal flag. The banner shows only while offline and not dismissed, and a dismissal lasts
 * until connectivity reports connected again.
 */
package app.ride

import com.aldenor.legacy.datasource.ConnectivityStatusDataSource
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import com.jakewharton.rxrelay2.BehaviorRelay

internal class ConnectivityStatusAlertUseCase(
    private val connectivityStatusDataSource: ConnectivityStatusDataSource,
) {

    /**
     * Starting at false lets combineLatest emit as soon as connectivity first emits.
     */
    private val dismissedSubject: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    fun markDismissed() {
        dismissedSubject.accept(true)
    }

    fun observeBannerVisibility(): Observable<Boolean> =
        Observable.combineLatest(
            connectivityStatusDataSource.observeConnectivity()
                .doOnNext { isConnected ->
                    if (isConnected) {
                        // Reconnecting clears the dismissal, so the next offline period shows the
                        // banner again.
                        dismissedSubject.accept(false)
                    }
                },
            dismissedSubject,
            BiFunction { hasInternetConnection: Boolean, dismissed: Boolean ->
                !hasInternetConnection && !dismissed
            }
        )
}
