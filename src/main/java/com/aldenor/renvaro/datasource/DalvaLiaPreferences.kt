/*
 * Persists three UI display flags in a shared preferences store: a counter of map banner showings
 * and two booleans for a badge and a burger-menu entry. Each getter returns 0 or false when its
 * key has never been written.
 */
package com.aldenor.renvaro.datasource

import app.result.SharedPreferencesManager

class DalvaLiaPreferences(private val sharedPreferences: SharedPreferencesManager) {

    fun getMapBannerShowCounter(): Int =
        sharedPreferences.getInt("MapBannerShowCounter", 0)

    /**
     * Reads the stored count and writes it back plus one, so on a fresh store the first call
     * stores 1.
     */
    fun incrementMapBannerShowCounter() {
        sharedPreferences.putInt("MapBannerShowCounter", getMapBannerShowCounter() + 1)
    }

    fun isDalvaLiaNewBadgeShown(): Boolean {
        return sharedPreferences.getBoolean("IsDalvaLiaNewBadgeShown", false)
    }
    fun setDalvaLiaNewBadgeShown(isShown: Boolean) {
        sharedPreferences.putBoolean("IsDalvaLiaNewBadgeShown", isShown)
    }

    fun isDalvaLiaBurgerMenuShown(): Boolean {
        return sharedPreferences.getBoolean("IsDalvaLiaBurgerMenuShown", false)
    }
    fun setDalvaLiaBurgerMenuShown(isShown: Boolean) {
        sharedPreferences.putBoolean("IsDalvaLiaBurgerMenuShown", isShown)
    }
}
