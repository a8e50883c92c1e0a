package app.verification2

import app.config3.RetrofitConfig
import app.location.LocationTextSource
import app.moshi.MoshiFactory
import app.option.Option
import app.option.toOption
import app.schedulers.SchedulerProvider
import com.aldenor.documentverification.datasource.DocumentVerificationApiDataSourceImpl
import com.aldenor.shell.model.DocumentType
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import document.verification.VerificationStatus
import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.platform.PlatformServer
import zone.ZoneConfigResult
import zone.ZoneRepository

/** The verification rules of DocumentVerificationRepository, against the documents of the platform stand-in. */
class DocumentVerificationRepositoryTest {
    private val server = PlatformServer.start()

    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }

    /**
     * Every flag reads as disabled and every flag parameter as absent.
     */
    private val flags = object : FeatureFlagUseCase {
        override fun init(forceRequest: Boolean) = Single.just(true)
        override fun isEnabled(flag: FeatureFlag) = false
        override fun getString(flag: FeatureFlag, parameter: FeatureFlagParameter): String? = null
        override fun getInt(flag: FeatureFlag, parameter: FeatureFlagParameter): Int? = null
        override fun getDouble(flag: FeatureFlag, parameter: FeatureFlagParameter): Double? = null
        override fun getFlagValue(flag: FeatureFlag, parameter: FeatureFlagParameter): Boolean? = null
    }

    private val zones = object : ZoneRepository {
        // Single.never neither emits nor ends, so a blockingGet that waited on one of these would
        // not return.
        override fun observeZoneState(): Single<ZoneConfigResult> = Single.never()
        override fun observeNearestCity(): Single<NearestCityConfig> = Single.never()
        override fun refresh() = Unit
        // The selected zone is always zone-1, and the geo rule list is empty.
        override fun observeSelectedZone(): Single<Option<String>> = Single.just("zone-1".toOption())
        override fun observeGeoRules(): Single<List<GeoRuleDTO>> = Single.just(emptyList())
        override fun loadZoneConfig(rootZoneId: String): Single<ZoneConfigResult> = Single.never()
        override fun clearCache() = Unit
    }

    private val repository = DocumentVerificationRepository(
        DocumentVerificationApiDataSourceImpl(
            PlatformServiceApiClient(
                RetrofitConfig(null, "App", "1.0", "15", false),
                MoshiFactory.createMoshi(),
                PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                    // The token source always answers tok.
                    override fun getToken(): Maybe<String> = Maybe.just("tok")
                }),
            ).createRetrofit(),
            schedulers,
        ),
        flags,
        object : LocationTextSource {
            // The current location text is always DE.
            override fun getCurrentLocationText(): Single<String> = Single.just("DE")
        },
        zones,
        schedulers,
    )

    @After
    fun stop() = server.stop()

    @Test
    fun uploadStartsAVerificationAndAnAlreadyStartedOneIsClearedAndStartedAgain() {
        val type = DocumentType.DRIVERS_LICENSE
        val first = repository.uploadDocument(type).blockingGet()
        // After the first upload, the document counts as started and its status reads Pending.
        assertTrue(repository.isVerificationStarted(type).blockingGet())
        assertEquals(VerificationStatus.Pending, repository.getDocumentStatus(type).blockingGet().status)

        // The stand-in answers 409 to a second start; the repository clears the document and starts again.
        val second = repository.uploadDocument(type).blockingGet()
        // The second upload still yields a non-empty ident that differs from the first, so a new
        // verification was started.
        assertTrue(second.ident.isNotEmpty())
        assertNotEquals(first.ident, second.ident)
    }
}
