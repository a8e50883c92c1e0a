/*
 * Checks that Robolectric loads the app's own resources by reading the app name string.
 */
package app.result

import com.aldenor.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appResourcesLoad() {
        assertEquals("Aldenor", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
