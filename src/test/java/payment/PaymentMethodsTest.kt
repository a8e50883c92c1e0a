/*
 * Calls the payment method use case against PlatformServer, with the real data sources built by
 * hand. Every scheduler is a trampoline, so Rx work is queued on the subscribing thread. JUnit
 * creates a fresh instance for each test, so each test gets its own server, client and
 * PaymentDetailsStore. The tests cover a refused submission, an accepted one that is listed and
 * then deleted, a list fetch with the server down, and card encryption with a generated RSA key
 * and with an unreadable one.
 */
package payment

import app.config3.RetrofitConfig
import cardinput.CardInputParams
import com.aldenor.shell.network.api.dto.NetworkError
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.payment.model.PaymentMethodDataSource
import app.schedulers.SchedulerProvider
import com.aldenor.payment.data.networkDataSource.PaymentApiDataSource
import com.aldenor.payment.data.networkDataSource.PaymentProviderApiDataSource
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import network.DeviceIdentity
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.security.interfaces.RSAPublicKey
import payment.card.CardEncryptor
import payment.session.PaymentDetailsStore
import payment3.PaymentDetail
import standin.platform.PlatformServer

/** The payment method calls, through the app's Retrofit client and data sources, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    private val server = PlatformServer.start()

    /**
     * Trampoline schedulers run each task on the thread that schedules it instead of a pool.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }

    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        MoshiFactory.createMoshi(),
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()

    private val device = object : DeviceIdentity {
        override val ipAddress: String? = null
        override val deviceId: String? = "device-1"
    }

    /**
     * The use case reads the country through its LocationTextSource, which always answers DE.
     */
    private val useCase = PaymentMethodRepositoryImpl(
        PaymentMethodDataSource(
            PaymentApiDataSource(retrofit, MoshiFactory.createMoshi(), device),
            PaymentProviderApiDataSource(retrofit, MoshiFactory.createMoshi(), schedulers),
            PaymentDetailsStore(),
        ),
        object : LocationTextSource {
            override fun getCurrentLocationText(): Single<String> = Single.just("DE")
        },
        schedulers,
    )

    /**
     * Both the initial and the later main thread scheduler are replaced by a trampoline; stop
     * resets them.
     */
    @Before
    fun mainThread() {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The card encryption's AES/CCM comes from the device's crypto provider; here that is BouncyCastle.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) Security.addProvider(BouncyCastleProvider())
    }

    @After
    fun stop() {
        server.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aMethodTheProviderRefusesIsNotAdded() {
        // await waits for termination, and single() requires exactly one error.
        val error = useCase.submitNonce("nonce", "DE").test().await().errors().single()

        // The error's text is the failure message, so a wrong error shows what it was.
        assertTrue(error.toString(), error.toString().contains("PaymentMethodCreationFailed"))
        assertTrue(useCase.getPaymentDetails().blockingGet().isEmpty())
        assertFalse(useCase.hasActivePaymentMethod())
    }

    @Test
    fun addedMethodIsListedActiveUntilDeleted() {
        // Without this flag, as in aMethodTheProviderRefusesIsNotAdded, the submission fails.
        server.paymentMethods.acceptsNewMethods = true

        useCase.submitNonce("nonce", "DE").blockingAwait()

        // single() also checks that exactly one method was added.
        val added = useCase.getPaymentDetails().blockingGet().single()
        assertEquals(PaymentDetail.Brand.Paypal, added.brand)
        assertTrue(useCase.hasActivePaymentMethod())
        assertEquals(added, useCase.findFirstAvailablePaymentMethod().blockingGet())
        // The brand is looked up again by the new method's id.
        assertEquals(PaymentDetail.Brand.Paypal, useCase.getPaymentMethodType(added.id).blockingGet())

        useCase.deletePaymentMethod(added.id).blockingAwait()

        assertTrue(useCase.getPaymentDetails().blockingGet().isEmpty())
        assertFalse(useCase.hasActivePaymentMethod())
    }

    @Test
    fun aListThatCannotBeFetchedIsAnErrorNotAnEmptyList() {
        server.paymentMethods.addCard("Visa", "Visa")
        // Stopped after seeding, so the list request cannot connect.
        server.stop()

        // assertNoValues ensures no empty list is emitted before or instead of the NetworkError.
        useCase.getPaymentDetails().test().await().assertNoValues().assertError { it is NetworkError }
    }

    @Test
    fun anEnteredCardIsEncryptedAndAdded() {
        server.paymentMethods.acceptsNewMethods = true
        // A new 2048-bit RSA key on each run.
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public as RSAPublicKey

        // The key text is the exponent in at least five uppercase hex digits, a bar, then the
        // modulus in at least 512. A 2048-bit modulus fills 512 hex digits exactly, and the
        // default exponent 65537 prints as 10001.
        val card = CardEncryptor().encryptCard(CARD, "%05X|%0512X".format(key.publicExponent, key.modulus))
        useCase.tokenizePayment("scheme", card, "DE", "agent", "app://payment").blockingAwait()

        // The encrypted number must differ from the plain one, and the security code must not be
        // empty.
        assertNotEquals(CARD.cardNumber, card.encryptedCardNumber)
        assertTrue(card.encryptedSecurityCode.isNotEmpty())
        // The card is listed under the name Card.
        assertEquals("Card", useCase.getPaymentDetails().blockingGet().single().name)
    }

    @Test
    fun aCardIsNotEncryptedWithABadKey() {
        // A key text that is not in the exponent and modulus form raises
        // PaymentError.Encryption.Failure.
        assertThrows(PaymentError.Encryption.Failure::class.java) { CardEncryptor().encryptCard(CARD, "no key") }
    }

    private companion object {
        val CARD = CardInputParams("4111111111111111", "03", "2030", "737", "Ada Lovelace")
    }
}
