/*
 * Checks RideStateStore over its ride_state key. Unreadable stored state loads as null and is
 * removed, and saving NoRide removes the key instead of writing it.
 */
package app.ride4

import android.content.Context
import app.result.UStore
import com.aldenor.shell.model.RideState
import com.squareup.moshi.Moshi
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RideStateStoreTest {
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("ride", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().build()
    private val store = RideStateStore(UStore(prefs, moshi), moshi)

    @Test
    fun unreadableStoredStateIsDroppedAndNoRideIsNeverWritten() {
        // commit writes at once, so the store reads the malformed value.
        prefs.edit().putString("ride_state", "{not json").commit()
        assertNull(store.loadRideState())
        assertFalse(prefs.contains("ride_state"))

        // A value is put back first, so that saveRideState's removal can be seen.
        prefs.edit().putString("ride_state", "old").commit()
        store.saveRideState(RideState.NoRide)
        assertFalse(prefs.contains("ride_state"))
    }
}
