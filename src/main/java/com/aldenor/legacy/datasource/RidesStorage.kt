package com.aldenor.legacy.datasource

import app.result.SharedPreferencesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.b
import io.reactivex.b0
import io.reactivex.schedulers.Schedulers

class RidesStorage(
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    /**
     * Fire-and-forget: the result is not returned, so callers cannot wait for or observe a failed
     * write.
     */
    fun incrementRides() {
        getRidesCount()
            .w {
                saveRidesCount(it + 1)
            }
            .F(Schedulers.c())
            .z(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun saveRidesCount(rides: Int): b {
        // The write runs only on subscription, on whatever scheduler the subscriber chooses.
        return b.u { sharedPreferencesManager.putInt("rides", rides) }
    }

    fun getRidesCount(): b0<Int> {
        // The count is read when this method is called, not on subscription, so a later subscriber
        // sees the value from that call.
        return b0.D(sharedPreferencesManager.getInt("rides"))
    }

    fun markRatedCompletable(): b {
        return b.u { sharedPreferencesManager.putBoolean("rides.rated", true) }
    }

    fun getRidesRated(): b0<Boolean> {
        return b0.D(sharedPreferencesManager.getBoolean("rides.rated"))
    }
}
