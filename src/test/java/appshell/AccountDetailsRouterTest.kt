/*
 * Starts the global Koin with accountSettingsModule and NavigatorImpl as the DestinationListener,
 * and takes the VisibilityListener it binds as the router. A blank Fragment is attached to a
 * set-up FragmentActivity and reported visible. The test then checks the intent the activity
 * recorded as started.
 */
package appshell

import accountsettings.di.accountSettingsModule
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.visibility.VisibilityListener
import com.aldenor.profile.ProfileActivity
import app.navigation5.DestinationListener
import com.aldenor.shell.navigation.internal.NavigatorImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account menu's router, as the account settings module binds it: the account details open the profile screen. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsRouterTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theAccountDetailsOpenTheProfileWithTheVerificationSnackbarFlag() {
        val router = startKoin {
            modules(accountSettingsModule, module { single<DestinationListener> { NavigatorImpl() } })
        }.koin.get<VisibilityListener>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it already has its activity when the
        // router is called. It is added without a container.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()

        // Reporting the fragment visible is the only trigger the test gives.
        router.onFragmentVisibilityChanged(fragment, true)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component!!.className)
        // The extra defaults to false, so this passes only when the router put true into it.
        assertTrue(next.getBooleanExtra("showSuccessfulVerificationSnackbar", false))
    }
}
