package p19

import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.onboarding.model.PricingInfo
import app.onboarding.usecase.GetCurrentZonePricingInfo
import app.payment.di.paymentModule
import app.resources2.ResourceProvider
import com.aldenor.app.R
import kotlinx.coroutines.runBlocking
import app.navigation5.DestinationListener
import com.aldenor.shell.navigation.internal.NavigatorImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payment.PaymentInfoProvider

/** The add payment method screen's info cards, as the payment module binds them: the zone's pricing in three cards. */
@RunWith(RobolectricTestRunner::class)
class PaymentInfoCardsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    @Test
    fun theCardsTellTheZonesPreAuthorisationPricesAndOutsideFee() = runBlocking {
        val koin = startKoin {
            androidContext(ctx)
            modules(paymentModule, module {
                single<DestinationListener> { NavigatorImpl() }
                single { ResourceProvider(androidContext()) }
                single<CoroutineDispatchers> { DefaultCoroutineDispatchers() }
                single<GetCurrentZonePricingInfo> {
                    object : GetCurrentZonePricingInfo {
                        override suspend fun execute() = PricingInfo("50 €", "1 €", "0.25 €", "5 €", "0 €")
                    }
                }
            })
        }.koin

        val cards = koin.get<PaymentInfoProvider>().getPaymentInfo()

        assertEquals(
            listOf(
                ctx.getString(R.string.paymentInfoFirstDescription, "50 €"),
                ctx.getString(R.string.paymentInfoSecondDescription, "1 €", "0.25 €"),
                ctx.getString(R.string.paymentInfoThirdDescription, "5 €"),
            ),
            cards.map { it.description }
        )
        assertEquals(ctx.getString(R.string.paymentInfoFirstTitle), cards[0].title)
    }
}
