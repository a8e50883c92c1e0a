package p10

import android.os.Looper
import app.di13.KoinStarter
import app.validation.SnackbarError
import app.zalvono.usecase.SaveZalvoNoValidationErrorUseCase
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import requestphonenumberstate.TorvaDorState
import standin.platform.PlatformServer
import torvador.TorvaDorScreenViewModel

/** Linking a transit card: its steps' view models as KoinStarter's modules bind them. */
@RunWith(RobolectricTestRunner::class)
class ZalvoNoLinkScreenTest {
    private val server = PlatformServer.start()

    @Before
    fun start() {
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        System.setProperty("transit.api.url", server.baseUrl + "gts")
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anErrorSavedByAnotherStepShowsUnderThePhoneNumberAndTurnsSubmitOff() {
        val koin = GlobalContext.get()
        val phoneStep = koin.get<TorvaDorScreenViewModel>()
        var last: TorvaDorState? = null
        phoneStep.stateStream.subscribe { last = it }
        phoneStep.navigateBack()
        phoneStep.setSubmitEnabled(true)
        shadowOf(Looper.getMainLooper()).idle()

        CoroutineScope(Dispatchers.Main).launch {
            koin.get<SaveZalvoNoValidationErrorUseCase>()
                .saveValidationError(SnackbarError("Number not known", SnackbarError.DisplayType.INLINE))
        }
        idleUntil { last?.phoneError != null }

        assertEquals("Number not known", last!!.phoneError)
        assertFalse(last!!.isSubmitEnabled)
    }
}
