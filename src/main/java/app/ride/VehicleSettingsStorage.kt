/*
 * Checks whether a vehicle key exists in shared preferences, and reads or writes the
 * onboarding-finished flag through the onboarding preferences.
 */
package app.ride

import android.content.SharedPreferences
import app.onboarding.OnboardingPreferences
import io.reactivex.Completable

class VehicleSettingsStorage(
    val settingsDataSource: OnboardingPreferences,
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Tests only whether the key is present, never its stored value.
     */
    fun hasSavedVehicle(): Boolean = sharedPreferences.contains(VEHICLE_SP_KEY)

    fun fetchSettingsFlag(): io.reactivex.Single<Boolean> = settingsDataSource.getOnboardingFinished()

    /**
     * Despite its name, this writes the onboarding-finished flag.
     */
    fun updateRideFinished(finished: Boolean): Completable =
        settingsDataSource.saveOnboardingFinished(finished)

    companion object {
        const val VEHICLE_SP_KEY = "mytier.vehcile.sp.key"
    }
}
