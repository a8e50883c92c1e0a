/*
 * Supplies a one-shot Boolean shutdown flag as an Rx Single.
 */
package app.ride

import io.reactivex.Single

interface ShutdownFlagSource {
    fun observeShutdownFlag(): Single<Boolean>
}
