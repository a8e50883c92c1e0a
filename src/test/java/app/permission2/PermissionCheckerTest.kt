/*
 * Checks that PermissionChecker reads the camera permission's current state on every call, using
 * Robolectric's shadow application to grant it and then deny it.
 */
package app.permission2

import android.Manifest
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionCheckerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cameraPermissionFollowsWhatTheUserGrantedAndRevoked() {
        val checker = PermissionChecker(app)
        // A fresh Robolectric application starts without the camera permission.
        assertFalse(checker.hasPermission())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(checker.hasPermission())

        // The same checker sees the denial, so hasPermission keeps no earlier answer.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        assertFalse(checker.hasPermission())
    }
}
