/*
 * Stores a ride counter and a rated flag in shared preferences behind RxJava Single and
 * Completable wrappers. incrementRides chains a read and a save of count + 1 on the single-thread
 * scheduler and starts it without keeping the subscription.
 */
package com.aldenor.legacy.datasource

import app.result.SharedPreferencesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class RidesStorage(
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    fun incrementRides() {
        // defer postpones the read until subscription, so it runs on Schedulers.single(). For
        // example, a stored 4 becomes 5.
        Single.defer { getRidesCount() }
            .flatMapCompletable {
                saveRidesCount(it + 1)
            }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun saveRidesCount(rides: Int): Completable {
        return Completable.fromAction { sharedPreferencesManager.putInt("rides", rides) }
    }

    fun getRidesCount(): Single<Int> {
        // Single.just reads the preference when this method is called, not when the Single is
        // subscribed.
        return Single.just(sharedPreferencesManager.getInt("rides"))
    }

    fun markRatedCompletable(): Completable {
        return Completable.fromAction { sharedPreferencesManager.putBoolean("rides.rated", true) }
    }

    fun getRidesRated(): Single<Boolean> {
        return Single.just(sharedPreferencesManager.getBoolean("rides.rated"))
    }
}
