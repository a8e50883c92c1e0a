package transitcard

import app.di4.pelnoDorKoinModule
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.configuration.TransitConfiguration
import com.elterix.transit.rta.context.TransitContentProvider
import com.elterix.transit.rta.module.transit.TransitGetAccountCardListRequest
import com.elterix.transit.rta.module.transit.TransitLinkCardRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import phone.lookup.CarrierLookup
import results.CarrierLookupResult
import standin.platform.PlatformServer

/** One gateway for the sandbox: the SDK reads its address once. */
internal object TransitGateway {
    val server: PlatformServer = PlatformServer.start()
}

/** The transit card SDK, started as the app starts it, against the transit stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransitSdkTest {
    @Before
    fun initSdk() {
        System.setProperty("transit.api.url", TransitGateway.server.baseUrl + "gts")
        AndroidKeyStoreStandIn.install()
        // The provider is created before initSDK, as Android creates providers before the app
        // starts.
        Robolectric.setupContentProvider(TransitContentProvider::class.java)
        Transit.initSDK(TransitConfiguration.Builder().setAppID("aldenor").build())
    }

    @Test
    fun cardLinkedToAnAccountIsListedForIt() {
        val transit = Transit.getTransitInstance()
        assertTrue(transit.linkCardToAccount(TransitLinkCardRequest.Builder().setAccount("rider-1")
            .setCardNumber("1234567890").setCardPinCode("1234").build()))
        val list = transit.getAccountCardList(TransitGetAccountCardListRequest.Builder().setAccount("rider-1").build())
        assertEquals(listOf("1234567890"), list!!.accountCards!!.map { it.card.cardNumber })
    }

    @Test
    fun paymentCardsOfAPhoneAreListedOverTheSecureChannel() {
        TransitGateway.server.transit.linkPaymentCard("971501234567", "1001")
        // A Koin holding only pelnoDorKoinModule, separate from the global one, supplies the
        // CarrierLookup. The phone linked as 971501234567 comes back split into card, local number
        // and region code.
        val lookup = koinApplication { modules(pelnoDorKoinModule) }.koin.get<CarrierLookup>()
        assertEquals(listOf(CarrierLookupResult("1001", "501234567", "971")),
            runBlocking { lookup.lookupCarrier("971", "501234567") })
    }
}
