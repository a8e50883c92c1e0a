package com.aldenor.renvaro.datasource

import app.result.SharedPreferencesManager

/**
 * Counters and flags persist across launches; a key never written reads as 0 or false.
 */
class DalvaLiaPreferences(private val sharedPreferencesManager: SharedPreferencesManager) {

    fun getMapBannerShowCounter(): Int =
        sharedPreferencesManager.getInt("MapBannerShowCounter", 0)

    fun incrementMapBannerShowCounter() {
        // Read then write, so two calls racing on different threads can both write the same value
        // and lose one increment.
        sharedPreferencesManager.setInt("MapBannerShowCounter", getMapBannerShowCounter() + 1)
    }

    fun isDalvaLiaNewBadgeShown(): Boolean {
        return sharedPreferencesManager.getBoolean("IsDalvaLiaNewBadgeShown", false)
    }
    fun setDalvaLiaNewBadgeShown(isShown: Boolean) {
        sharedPreferencesManager.setBoolean("IsDalvaLiaNewBadgeShown", isShown)
    }

    fun isDalvaLiaBurgerMenuShown(): Boolean {
        return sharedPreferencesManager.getBoolean("IsDalvaLiaBurgerMenuShown", false)
    }
    fun setDalvaLiaBurgerMenuShown(isShown: Boolean) {
        sharedPreferencesManager.setBoolean("IsDalvaLiaBurgerMenuShown", isShown)
    }
}
