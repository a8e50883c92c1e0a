/*
 * Builds GetOnboardingStateUseCaseImpl over preference-backed stores that share one
 * SharedPreferences file, plus a CustomerUseCase proxy that answers by method name. It checks the
 * route given for different registration stages. State written between calls, such as a saved
 * email, a deep link or a granted permission, changes the next answer, because all stores read the
 * same prefs. nextStep builds a new use case per call and runs it through runBlocking.
 */
package onboarding

import android.Manifest
import android.content.Context
import app.coroutines.DefaultCoroutineDispatchers
import app.customer.CustomerUseCase
import app.customer.CustomerUseCase.RegistrationStage
import app.email.SharedPrefsEmailLinkStore
import app.onboarding.model.OnboardingRoute
import app.onboarding.usecase.GetOnboardingStateUseCaseImpl
import app.onboarding.usecase.NotificationPermissionCheckImpl
import app.resources2.ResourceProvider
import app.result.UStore
import app.vehicle.state2.NotificationFlagStore
import com.aldenor.shell.model.Customer
import com.squareup.moshi.Moshi
import deeplink.DeepLinkActions
import deeplink.DeepLinkRepository
import email.signup.EmailWithLinkGateway
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The next onboarding step, decided from the customer's registration stage and what the app keeps. */
@RunWith(RobolectricTestRunner::class)
class OnboardingStepTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One preferences file backs the email store, the deep links and the notification flags, so
     * writes earlier in a test are seen by later nextStep calls.
     */
    private val prefs = UStore(app.getSharedPreferences("onboarding_step", Context.MODE_PRIVATE), Moshi.Builder().build())
    private val emailStore = EmailWithLinkGateway(SharedPrefsEmailLinkStore(prefs))
    private val deepLinks = DeepLinkActions(DeepLinkRepository(prefs))

    /**
     * Only getCustomerStatus, isAuthenticated and getCustomer are answered, and isAuthenticated is
     * always true. Any other method throws UnsupportedOperationException naming it. deleteAt goes
     * into the customer's ninth constructor argument.
     */
    private fun customerUseCase(stage: RegistrationStage, deleteAt: DateTime? = null) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomerUseCase::class.java)) { _, method, _ ->
            when (method.name) {
                "getCustomerStatus" -> Single.just(stage)
                "isAuthenticated" -> true
                "getCustomer" -> Customer("c-1", "Ada", "Lovelace", null, "ada@example.org", mutableListOf(), null, null, deleteAt, null, false, null)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as CustomerUseCase

    private fun nextStep(stage: RegistrationStage, deleteAt: DateTime? = null) = runBlocking {
        GetOnboardingStateUseCaseImpl(
            customerUseCase(stage, deleteAt), emailStore, deepLinks,
            NotificationPermissionCheckImpl(NotificationFlagStore(prefs)), ResourceProvider(app), DefaultCoroutineDispatchers(),
        ).execute()
    }

    @Test
    fun anUnverifiedRiderVerifiesTheEmailOnlyWithASavedEmailAndAPendingLink() {
        // With no saved email and no pending link, an unverified customer goes to WELCOME.
        assertEquals(OnboardingRoute.WELCOME, nextStep(RegistrationStage.CustomerNotVerified))
        emailStore.saveEmail("ada@example.org").blockingAwait()
        // A saved email alone does not change the route.
        assertEquals(OnboardingRoute.WELCOME, nextStep(RegistrationStage.CustomerNotVerified))
        deepLinks.setEmailWithLinkDeepLink("https://example.org/link")
        // With both a saved email and a pending link, the route becomes VERIFY_EMAIL_SIGNUP.
        assertEquals(OnboardingRoute.VERIFY_EMAIL_SIGNUP, nextStep(RegistrationStage.CustomerNotVerified))
    }

    @Test
    fun anAccountScheduledForDeletionIsRestoredBeforeTheMissingDetails() {
        assertEquals(OnboardingRoute.MISSING_PERSONAL_DETAILS, nextStep(RegistrationStage.RegistrationMissing))
        // Any non-null deleteAt, here the current time, turns the same stage into RESTORE_ACCOUNT.
        assertEquals(OnboardingRoute.RESTORE_ACCOUNT, nextStep(RegistrationStage.RegistrationMissing, DateTime.now()))
    }

    @Test
    fun noStepIsLeftOnceNotificationsAreAllowedAndAPaymentMethodIsThere() {
        // Without the notification permission, HasPaymentMethod still leads to NOTIFICATION.
        assertEquals(OnboardingRoute.NOTIFICATION, nextStep(RegistrationStage.HasPaymentMethod))
        // The permission is granted through the application shadow, so the next check sees it and
        // the route becomes NONE.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(OnboardingRoute.NONE, nextStep(RegistrationStage.HasPaymentMethod))
    }
}
