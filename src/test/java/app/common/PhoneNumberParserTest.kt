/*
 * Checks the PhoneNumberParser built by the Koin module, which parses with libphonenumber. The Rx
 * io and main-thread schedulers are swapped for trampoline, so the async parse finishes on the
 * test thread.
 */
package app.common

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneNumberParserTest {
    private lateinit var parser: PhoneNumberParser

    @Before
    fun setUp() {
        // Builds a fresh Koin application per test instead of the global one, from module, with
        // the Robolectric application as context.
        parser = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module)
        }.koin.get()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Resetting both plugins keeps the trampoline schedulers from leaking into other tests.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun parserFromTheModuleParsesCountryCodeAndNationalNumber() {
        val parsed = parser.parseNumberAsync("030 1234567", "DE").blockingGet()

        // With region DE, "030 1234567" gives country code 49 and national number 301234567, with
        // the leading 0 dropped.
        assertEquals(49, parsed.countryCode())
        assertEquals(301234567L, parsed.nationalNumber())
    }

    @Test
    fun unparsableInputIsAnError() {
        parser.parseNumberAsync("not a number").test().assertError(NumberParseException::class.java)
    }
}
