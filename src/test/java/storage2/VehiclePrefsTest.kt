/*
 * Checks, against Robolectric's SharedPreferences file and a plain Moshi, that VehiclePrefs gives
 * nothing before a save, gives the saved vehicle after it, and gives nothing again once the
 * vehicle is removed.
 */
package storage2

import android.content.Context
import app.result.UStore
import com.aldenor.mytier.model.Vehicle
import com.squareup.moshi.Moshi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VehiclePrefsTest {
    private val prefs = VehiclePrefs(
        UStore(
            RuntimeEnvironment.getApplication().getSharedPreferences("vehicle", Context.MODE_PRIVATE),
            Moshi.Builder().build(),
        )
    )

    @Test
    fun savedVehicleIsReadBackUntilRemoved() {
        // Before any save, the read completes empty instead of failing.
        prefs.getVehicle().test().assertNoValues().assertComplete()

        prefs.saveVehicle("AA:BB", "1234").blockingAwait()
        prefs.getVehicle().test().assertValue(Vehicle("AA:BB", "1234"))

        prefs.removeVehicle().blockingAwait()
        prefs.getVehicle().test().assertNoValues().assertComplete()
    }
}
