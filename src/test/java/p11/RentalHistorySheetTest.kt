package p11

import android.os.Looper
import app.di13.KoinStarter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rentalhistory.RentalHistoryViewModel
import standin.platform.PlatformServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** The ride sheet of the rental history, as KoinStarter's modules build it: an invoice the platform has no PDF of. */
@RunWith(RobolectricTestRunner::class)
class RentalHistorySheetTest {
    private val server = PlatformServer.start()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun anInvoiceThatCannotBeFetchedEndsTheLoadingAndShowsTheSnackbar() {
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
        val viewModel = GlobalContext.get().get<RentalHistoryViewModel>()
        val snackbars = AtomicInteger()
        viewModel.invoiceEvents.snackbarEvents.subscribe { snackbars.incrementAndGet() }

        viewModel.downloadInvoice("ride-unknown", "invoice.pdf", "1001")
        val end = System.currentTimeMillis() + 10_000
        while ((snackbars.get() == 0 || viewModel.isLoading) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        assertEquals(1, snackbars.get())
        assertFalse(viewModel.isLoading)
    }
}
