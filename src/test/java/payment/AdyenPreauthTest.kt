package payment

import app.di13.KoinStarter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment2.AdyenPaymentState

/** A ride start's card preauth, as KoinStarter's modules build it: Adyen's return URL for this app and the 3DS2 SDK version. */
@RunWith(RobolectricTestRunner::class)
class AdyenPreauthTest {
    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun thePreauthSentWithARideStartCarriesAdyensReturnUrlForTheApp() {
        val app = RuntimeEnvironment.getApplication()
        runCatching { stopKoin() }
        KoinStarter.start(app)

        val payload = GlobalContext.get().get<AdyenPaymentState>().getPreauthPaymentData().payload

        assertEquals("adyencheckout://${app.packageName}", payload.returnUrl)
        assertNotNull(payload.threeDS2SdkVersion)
    }
}
