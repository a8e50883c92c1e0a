/*
 * Drives DocumentVerificationApiDataSourceImpl against a PlatformServer over a Retrofit client
 * built by PlatformServiceApiClient, whose token source always answers the same token. Every
 * scheduler is trampoline, so each blockingGet or await runs its request on the test thread. One
 * test checks that starting a verification moves the document from NotStarted to Pending while the
 * rider stays not eligible. The other checks that a second start is refused with HTTP 409 until
 * clearDocument resets the type.
 */
package documentverification

import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.schedulers.SchedulerProvider
import com.aldenor.documentverification.datasource.DocumentVerificationApiDataSourceImpl
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.NonEligibilityReason
import com.aldenor.shell.model.UserEligibility
import com.aldenor.shell.model.Vehicle
import document.verification.VerificationStatus
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import standin.platform.PlatformServer

/** Document verification's platform calls, through the app's Retrofit client, against the platform stand-in. */
class DocumentVerificationApiDataSourceTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and stop()
     * shuts it down after the test.
     */
    private val server = PlatformServer.start()

    /**
     * Trampoline runs work on the current thread, so whichever scheduler the data source picks,
     * the work never leaves the test thread.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }

    private val dataSource = DocumentVerificationApiDataSourceImpl(
        PlatformServiceApiClient(
            RetrofitConfig(null, "App", "1.0", "15", false),
            MoshiFactory.createMoshi(),
            PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                override fun getToken(): Maybe<String> = Maybe.just("tok")
            }),
        ).createRetrofit(),
        schedulers,
    )

    @After
    fun stop() = server.stop()

    @Test
    fun startedVerificationStaysPendingUntilTheFlowDecides() {
        val type = DocumentType.DRIVERS_LICENSE
        // The status is read before any start, which gives the baseline that the later Pending is
        // compared with.
        assertEquals(VerificationStatus.NotStarted, dataSource.getDocumentForVehicle(type, Vehicle.Type.SCOOTER, null, "DE").blockingGet().status)

        val details = dataSource.getDocumentDetails(type, "zone-1", "DE").blockingGet()

        assertTrue(details.ident.isNotEmpty())
        // getDocumentDetails is the call that starts a verification. A licence that is only
        // pending still leaves the rider not eligible, with MissingDriverLicense as the reason.
        assertEquals(VerificationStatus.Pending, dataSource.getDocumentByType(type).blockingGet().status)
        val eligibility = dataSource.getUserEligibility("zone-1", Vehicle.Type.SCOOTER).blockingGet()
        assertEquals(NonEligibilityReason.MissingDriverLicense, (eligibility as UserEligibility.NotEligible).reason)
    }

    @Test
    fun secondStartIsRefusedUntilTheDocumentIsCleared() {
        val type = DocumentType.AGE_VERIFICATION
        dataSource.getDocumentDetails(type, null, null).blockingGet()

        // test().await() collects the failure instead of throwing it, so the HttpException can be
        // inspected. single() also fails the test if more than one error arrived.
        val error = dataSource.getDocumentDetails(type, null, null).test().await().errors().single()
        assertEquals(409, (error as HttpException).code())

        dataSource.clearDocument(type).blockingAwait()
        // This start succeeds only because clearDocument reset the type. Without that call it
        // would meet the same 409.
        dataSource.getDocumentDetails(type, null, null).blockingGet()
    }
}
