/*
 * Shows NotificationPermissionScreen in a bare ComponentActivity under the full Koin graph and
 * answers its permission request with a denial. It checks that the completion callback runs
 * exactly once and that NotificationPermissionCheck flips from false to true. The Screens helper
 * opens the activity and is closed before Koin and the server stop.
 */
package framework

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import app.di13.KoinStarter
import app.onboarding.usecase.NotificationPermissionCheck
import notificationpermission.NotificationPermissionScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer
import testing.Screens

/** The notification permission screen asks once; the rider's answer is recorded and the flow moves on. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    private val server = PlatformServer.start()

    @Before
    fun start() {
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    /**
     * Closed first in stop, while Koin and the server are still running.
     */
    private val screens = Screens()

    @After
    fun stop() {
        screens.close()
        stopKoin()
        server.stop()
    }

    @Test
    fun aDenialIsRecordedAndCompletesTheStep() {
        val activity = screens.open(ComponentActivity::class.java).setup().get()
        var completed = 0
        activity.setContentView(ComposeView(activity).apply {
            setContent { NotificationPermissionScreen(onNotificationPermissionCompleted = { completed++ }) }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val check = GlobalContext.get().get<NotificationPermissionCheck>()
        // The check is false before the rider answers and true after a denial, so an answer of
        // either kind counts.
        assertFalse(check.execute())

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Robolectric records the request without answering it, so the result is fed back by hand
        // with the request's own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, completed)
        assertTrue(check.execute())
    }
}
