/*
 * Drives MapActivityViewModel directly, with no activity, to check how handlePendingActions turns
 * the deep link flags kept in DeepLinkRepository into navigation. The view model also gets a
 * ResourceProvider and the repository; all its other collaborators are reflection proxies built by
 * answering. Its only observable effect is therefore what NavigationController.navigateTo
 * receives, collected in routed. Each test sets flags, through the view model's actions or by
 * writing the repository, then runs handlePendingActions and checks the routed destinations and
 * the flags left behind.
 */
package mapscreens

import android.content.Context
import accountdestinations.AccountDetailsDestination
import app.customer.CustomerUseCase
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.renvaro.RenvaRoDestination
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.UStore
import com.aldenor.legacy.ui.map.MapActivityViewModel
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.Vehicle
import deeplink.DeepLinkRepository
import document.verification.DocumentVerificationStartConfig
import invoices.UnpaidInvoiceDialog
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.destination.PaymentDestination
import verification.DocumentVerificationDestination

/** The map drawer host's pending deep link prompts: which open, in which order, and which flags stay. */
@RunWith(RobolectricTestRunner::class)
class MapDrawerPendingActionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the first argument of each navigateTo call, in call order. The assertions compare
     * whole lists, so an extra navigation fails them.
     */
    private val routed = mutableListOf<Any?>()
    /**
     * Read on every isAuthenticated call rather than captured once, so a test can sign the rider
     * out before handlePendingActions runs.
     */
    private var signedIn = true
    private val deepLinks = DeepLinkRepository(UStore(app.getSharedPreferences("deeplinks", Context.MODE_PRIVATE), MoshiFactory.createMoshi()))

    /**
     * Builds a dynamic proxy of interface T that hands every call to answer by method name. When
     * answer gives null, a primitive boolean return becomes false, because a proxy returning null
     * for a primitive return type throws. Any other return type gets null. Example:
     * isAuthenticated on the CustomerUseCase proxy returns signedIn, and an unhandled method
     * returning boolean yields false.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /**
     * Arguments are positional. Each untyped answering() call takes its interface from the
     * matching constructor parameter through reified inference.
     */
    private val viewModel = MapActivityViewModel(
        ResourceProvider(app),
        answering<CustomerUseCase> { name, _ -> if (name == "isAuthenticated") signedIn else null },
        answering(), deepLinks, answering(), answering(), answering(), answering(), answering(), answering(),
        answering<NavigationController> { name, args -> if (name == "navigateTo") routed += args!![0]; null },
        answering(), answering(), answering(), answering(), answering(),
    )

    @Test
    fun signedInRiderGetsTheLicencePromptAndKeepsTheReferralUntilALinkExists() {
        viewModel.actions.onInsuranceRequested()
        viewModel.actions.onReviewRequested()
        viewModel.actions.onDriverSupportRequested()

        // One pass over all the pending flags. Only one destination is expected, so the other
        // requests must neither route nor be dropped silently.
        viewModel.handlePendingActions()

        // The list comparison relies on the destination's equals, so the document type, the
        // scooter type and the false flag must all match.
        val config = DocumentVerificationStartConfig(DocumentType.DRIVERS_LICENSE, Vehicle.Type.SCOOTER, false)
        assertEquals(listOf(DocumentVerificationDestination("MapActivityScope", config)), routed)
        // The licence flag is cleared once its prompt is routed. The referral flag stays set
        // because nothing exists yet to route it to.
        assertFalse(deepLinks.driversLicenseDeepLink)
        assertTrue(deepLinks.referralDeepLink)
        // The radar link is dropped while its feature is off.
        assertFalse(deepLinks.radarDeepLink)
    }

    @Test
    fun anAccountDetailsLinkOpensTheDetailsOnce() {
        // Set straight on the repository, as an incoming link would be, rather than through an
        // action.
        deepLinks.accountDetailsDeepLink = true

        viewModel.handlePendingActions()
        // A second pass must not route again, which shows that handling clears the flag.
        viewModel.handlePendingActions()

        // Filtering ignores any other destination the passes route, so only how often, and with
        // which argument, the details destination was routed matters.
        assertEquals(listOf(AccountDetailsDestination(false)), routed.filterIsInstance<AccountDetailsDestination>())
    }

    @Test
    fun signedOutRiderWithAnUnpaidInvoiceIsSentToBilling() {
        signedIn = false
        // With an unpaid invoice pending, the first routed item must be its dialog.
        deepLinks.unpaidInvoiceId = "invoice-1"
        viewModel.actions.onInsuranceRequested()
        viewModel.actions.onFineRequested()

        viewModel.handlePendingActions()

        // The cast fails if anything other than the invoice dialog was routed first.
        val dialog = routed[0] as UnpaidInvoiceDialog
        assertEquals(app.getString(ResourceIds.OUTSTANDING_PAYMENT_HEADER), dialog.title)
        assertEquals(RenvaRoDestination, routed[1])
        // Exactly two routes: the insurance and fine requests add no destination of their own in
        // this pass.
        assertEquals(2, routed.size)
        // The primary button routes the payment method selector as a first addition, appended
        // after the two earlier routes.
        dialog.onPrimaryButtonClick()
        assertEquals(PaymentDestination.PaymentMethodSelectorDestination(isFirstAddition = true), routed[2])
        // The licence flag is still set after this pass, since no licence prompt was routed for
        // it.
        assertTrue(deepLinks.driversLicenseDeepLink)
    }
}
