/*
 * Checks UStore over real SharedPreferences. A missing boolean reads as null rather than false,
 * objects are stored as Moshi JSON text, and text that doesn't parse reads back as null.
 */
package app.result

import android.content.Context
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UStoreTest {
    private val store = UStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE),
        Moshi.Builder().build(),
    )

    @Test
    fun missingBooleanIsNullNotFalse() {
        assertNull(store.getBooleanOrNull("seen"))
        store.putBoolean("seen", false)
        assertEquals(false, store.getBooleanOrNull("seen"))
    }

    @Test
    fun objectsRoundTripAsJsonAndUnreadableJsonIsNull() {
        store.putObject("name", "Ada", String::class)
        assertEquals("Ada", store.getObject("name", String::class))
        // The stored raw string is the JSON literal, quotes included.
        assertEquals("\"Ada\"", store.getString("name"))

        // An unterminated JSON string, for which getObject gives null rather than throwing.
        store.putString("name", "\"Ada")
        assertNull(store.getObject("name", String::class))
    }
}
