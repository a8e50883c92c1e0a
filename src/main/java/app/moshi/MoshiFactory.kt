/*
 * Builds the app's Moshi instance from two lists: adapter objects and factories, and per-enum
 * adapters keyed by their class. createConfig assembles both lists into a MoshiConfig, and
 * createMoshi registers the first list in its order, then every typed enum entry, and then builds.
 * Moshi consults added factories in insertion order ahead of its built-in ones, so an entry in the
 * first list wins over a later typed entry for the same type. Most enum entries map unrecognised
 * JSON names to a fallback constant instead of failing, and GeoJSON geometry is decoded
 * polymorphically from its type member.
 */
package app.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.aldenor.shell.dto.GeoJsonGeometryDTO
import com.aldenor.shell.dto.GeoJsonGeometryType
import com.aldenor.shell.dto.GeoJsonPointDTO
import com.aldenor.shell.dto.GeoJsonPolygonDTO
import com.aldenor.shell.dto.InvoiceState
import com.aldenor.shell.dto.ParkingRenderStrategyDTO
import com.aldenor.shell.model.ArticleTagColor
import com.aldenor.shell.model.ArticleTagLocation
import com.aldenor.shell.model.ArticleTagType
import com.aldenor.shell.model.ArticleType
import com.aldenor.shell.model.ContingentSourceType
import com.aldenor.shell.model.Customer
import com.aldenor.shell.model.DocumentVerificationFlowType
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.ParkingPlaceType
import com.aldenor.shell.model.PassTheme
import com.aldenor.shell.model.PromotionType
import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.SubscriptionStatus
import com.aldenor.shell.model.UserMacroSegment
import com.aldenor.shell.model.UserSegmentationType
import com.aldenor.shell.model.ZoneConstraint
import com.aldenor.shell.model.ZoneType
import com.aldenor.shell.network.moshi.adapters.AdyenActionAdapter
import com.aldenor.shell.network.moshi.adapters.AdyenPaymentMethodDetailsAdapter
import com.aldenor.shell.network.moshi.adapters.AdyenPaymentMethodsApiResponseAdapter
import com.aldenor.shell.network.moshi.adapters.AuthenticationResponseStatusAdapter
import com.aldenor.shell.network.moshi.adapters.DateTimeAdapter
import com.aldenor.shell.network.moshi.adapters.GeoJsonCoordinateAdapter
import com.aldenor.shell.network.moshi.adapters.LocationAdapter
import com.aldenor.shell.network.moshi.adapters.UserLocationAdapter
import com.aldenor.app.dto.VerifyEmailDTO
import com.aldenor.customer.data.dto.VerifyEmailDTOJsonAdapter
import ridestate.RideStateMapper
import java.lang.reflect.Type

object MoshiFactory {
    /**
     * Each enum class is paired with an EnumJsonAdapter, and withUnknownFallback makes a name
     * outside the constants decode to the given constant rather than throw. The fallback is not
     * always UNKNOWN: ParkingRenderStrategyDTO falls back to MARKER, ContingentSourceType to OTHER
     * and PassTheme to NATURAL. PromotionType has no fallback, so an unknown name fails with
     * JsonDataException. ParkingMode alone is also wrapped in nullSafe, so a JSON null reads as
     * null for it.
     */
    private val typedAdapterEntries: List<Pair<Class<out Enum<*>>, JsonAdapter<out Enum<*>>>> = listOf(
        ZoneType::class.java to EnumJsonAdapter.create(ZoneType::class.java)
            .withUnknownFallback(ZoneType.UNKNOWN),
        ZoneConstraint::class.java to EnumJsonAdapter.create(ZoneConstraint::class.java)
            .withUnknownFallback(ZoneConstraint.UNKNOWN),
        ArticleType::class.java to EnumJsonAdapter.create(ArticleType::class.java)
            .withUnknownFallback(ArticleType.UNKNOWN),
        PromotionType::class.java to EnumJsonAdapter.create(PromotionType::class.java),
        SubscriptionStatus::class.java to EnumJsonAdapter.create(SubscriptionStatus::class.java)
            .withUnknownFallback(SubscriptionStatus.UNKNOWN),
        RenewalInterval::class.java to EnumJsonAdapter.create(RenewalInterval::class.java)
            .withUnknownFallback(RenewalInterval.UNKNOWN),
        ParkingMode::class.java to EnumJsonAdapter.create(ParkingMode::class.java)
            .withUnknownFallback(ParkingMode.UNKNOWN)
            .nullSafe(),
        InvoiceState::class.java to EnumJsonAdapter.create(InvoiceState::class.java)
            .withUnknownFallback(InvoiceState.UNKNOWN),
        ParkingRenderStrategyDTO::class.java to EnumJsonAdapter.create(ParkingRenderStrategyDTO::class.java)
            .withUnknownFallback(ParkingRenderStrategyDTO.MARKER),
        ParkingPlaceType::class.java to EnumJsonAdapter.create(ParkingPlaceType::class.java)
            .withUnknownFallback(ParkingPlaceType.UNKNOWN),
        ArticleTagType::class.java to EnumJsonAdapter.create(ArticleTagType::class.java)
            .withUnknownFallback(ArticleTagType.UNKNOWN),
        ArticleTagColor::class.java to EnumJsonAdapter.create(ArticleTagColor::class.java)
            .withUnknownFallback(ArticleTagColor.UNKNOWN),
        ArticleTagLocation::class.java to EnumJsonAdapter.create(ArticleTagLocation::class.java)
            .withUnknownFallback(ArticleTagLocation.UNKNOWN),
        DocumentVerificationFlowType::class.java to EnumJsonAdapter.create(DocumentVerificationFlowType::class.java)
            .withUnknownFallback(DocumentVerificationFlowType.Unknown),
        UserSegmentationType::class.java to EnumJsonAdapter.create(UserSegmentationType::class.java)
            .withUnknownFallback(UserSegmentationType.UNKNOWN),
        ContingentSourceType::class.java to EnumJsonAdapter.create(ContingentSourceType::class.java)
            .withUnknownFallback(ContingentSourceType.OTHER),
        PassTheme::class.java to EnumJsonAdapter.create(PassTheme::class.java)
            .withUnknownFallback(PassTheme.NATURAL),
        UserMacroSegment::class.java to EnumJsonAdapter.create(UserMacroSegment::class.java)
            .withUnknownFallback(UserMacroSegment.UNKNOWN),
    )

    /**
     * Builds a new Moshi on each call from a fresh createConfig. The registration order below
     * decides which adapter Moshi picks when more than one could handle a type.
     */
    fun createMoshi(): Moshi {
        val config = createConfig()
        return with(Moshi.Builder()) {
            config.jsonAdapterListObject.forEach {
                // Both branches call add, but they bind to different Builder overloads. The smart
                // cast selects add(JsonAdapter.Factory), while the else branch goes to add(Any),
                // which reads the object's @ToJson and @FromJson methods.
                when (it) {
                    is JsonAdapter.Factory -> add(it)
                    else -> add(it)
                }
            }

            // Typed adapters match only their exact type with no qualifier annotations, and they
            // are registered after the whole first list.
            config.typedJsonAdapterList.forEach { (type, adapter) ->
                add(type, adapter)
            }
            build()
        }
    }

    /**
     * Each call creates new adapter instances, and the order of jsonAdapterListObject is the order
     * in which createMoshi registers them. The polymorphic factory reads the "type" member and
     * picks the polygon or point subclass by its key; because no default is set, an unlisted label
     * fails decoding. The VerifyEmailDTO factory returns null for every other type, so Moshi moves
     * on to the next factory.
     */
    fun createConfig(): MoshiConfig {
        return MoshiConfig(
            jsonAdapterListObject = listOf(
                DateTimeAdapter(),
                Customer.Step.StepAdapter(),
                AuthenticationResponseStatusAdapter(),
                LocationAdapter(),
                UserLocationAdapter(),
                GeoJsonCoordinateAdapter(),
                PolymorphicJsonAdapterFactory.of(GeoJsonGeometryDTO::class.java, "type")
                    .withSubtype(GeoJsonPolygonDTO::class.java, GeoJsonGeometryType.POLYGON.key)
                    .withSubtype(GeoJsonPointDTO::class.java, GeoJsonGeometryType.POINT.key),
                RideStateMapper.TYPES,
                AdyenActionAdapter(),
                AdyenPaymentMethodsApiResponseAdapter(),
                AdyenPaymentMethodDetailsAdapter(),
                // The email verification body's generated adapter stands beside the customer DTOs, not beside the class.
                JsonAdapter.Factory { type, _, moshi -> if (type == VerifyEmailDTO::class.java) VerifyEmailDTOJsonAdapter(moshi) else null }
            ),
            typedJsonAdapterList = typedAdapterEntries
        )
    }

    /**
     * jsonAdapterListObject is typed Any because it mixes JsonAdapter.Factory instances with plain
     * objects that hold annotated methods. typedJsonAdapterList pairs a Type with the adapter to
     * use for exactly that type.
     */
    data class MoshiConfig(
        val jsonAdapterListObject: List<Any>,
        val typedJsonAdapterList: List<Pair<Type, JsonAdapter<*>>>
    )
}
