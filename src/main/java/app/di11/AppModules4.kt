/*
 * Declares the Koin module that wires app-level dependencies: per-request formatters, shared
 * singletons for the display, driver API, driver store and Google sign-in options, fixed service
 * objects, feature flag registration and route resolvers. Each get() is resolved by type when its
 * definition is requested, so every constructor argument type needs a definition in some loaded
 * module. Single definitions are built lazily on first request and then reused by the container.
 */
package app.di11

import android.content.Context
import android.view.WindowManager
import app.common.CommonService
import app.common.DefaultCommonService
import app.driver.DriverApi
import app.driver.DriverStore
import featureflags.FeatureFlag
import app.featureflags.FeatureFlagRegistry
import app.featureflags.StableMapRotationFeature
import app.featureflags2.*
import app.navigation.di.bindRouteResolver
import app.navigation.di.bindRouteResolverFactory
import app.navigation.routes.DefaultRouteResolverFactory
import app.navigation5.lookup.DefaultDestinationLookup
import app.navigation5.lookup.ZoneDestinationLookup
import app.payment.PreAuthFormatter
import app.rating.RentalSummaryFormatter
import strings.StringSource
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.aldenor.legacy.FeatureFlags
import motion.DefaultDurationProvider
import motion.DurationProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import quaravan.PreAuthAmountFormatter

/**
 * Koin module for injecting App dependencies.
 */
val appModule = module {

    // factory builds a new formatter on every injection; its three arguments are resolved by type
    // at that moment.
    factory { RentalSummaryFormatter(get(), get(), get()) }

    // bind makes this definition also resolvable as PreAuthFormatter, so injecting that type
    // yields a fresh PreAuthAmountFormatter.
    factory { PreAuthAmountFormatter(get(), get(), get()) }
        .bind<PreAuthFormatter>()

    // The definition's type is whatever defaultDisplay returns. It comes from the window service
    // of the context registered through androidContext(), and it is fetched once and then shared.
    single { (androidContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay }
    // One DriverApi instance is shared by every consumer, with its single dependency resolved by
    // type.
    single { DriverApi(get()) }

    // The options are built once and shared. requestIdToken takes the server client ID, read here
    // from StringSource.secondary, and email and profile are added to the requested scopes.
    single {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(get<StringSource>().secondary)
            .requestEmail()
            .requestProfile()
            .build()
    }

    // DriverStore is shared, so all consumers see the same instance; it takes two dependencies
    // resolved by type.
    single { DriverStore(get(), get()) }
    // DefaultCommonService is referenced without a constructor call, so this factory hands back
    // that same object each time, typed as the interface.
    factory<CommonService> { DefaultCommonService }
    // Same pattern: the DefaultDurationProvider object is exposed as DurationProvider.
    factory<DurationProvider> { DefaultDurationProvider }

    // Feature Flags
    FeatureFlagRegistry.register(
        module = this,
        featureFlags = listOf(
            DrateZoFeature,
            ZoneWeAreBackSoonMessageFeature,
            MapPerformanceMeasurementsFeature,
            BrazeContentCardFeature,
            RiderRebalancingParameterizedFeature,
            ImprovedLicenceVerificationFlowFeature,
            AgeVerificationFeature,
            PaypalFeature,
            PrependFirstRideToLastMileFeature,
            DocumentVerificationPromptFeature,
            AppProblemFeature,
            FeedbackSurveyUiFeature,
            ShopEndRideAdFeature,
            UkSurveyFeature,
            AfterRidePictureFeature,
            ZenvoLiaLocationFeature,
            SolteTecFeature,
            RiderCommsIntercomFeature,
            QrScannerAutomaticFlashlightFeature,
            ValsaroBikeLockErrorOverrideFeature,
            PhoneAuthAttemptCheckFeature,
            PricingPaygElasticityFeature,
            MultilevelMapMarkerRenderingFeature,
            DisableMultimodalityFeature,
            RentalSummaryEasterEggFeature,
            MapPerformanceMeasurementsFeature,
            ImprovedLicenceVerificationFlowFeature,
            RiderSafetyMenuFeature,
            AfterRideTorreTixFeature,
            WeAreBackNotificationFeature,
            VehicleBffFeature,
            SwitchPriceCurrencyFeature,
            SplashScreenAnimationFeature,
            GallaRoHeaderFeature,
            MapzillaFeature,
            RadarV2RetentionFeature,
            GalvaRenMenuSettingFeature,
            FeatureFlag("double_currency_converter"),
            ArsSurveyV2RetentionFeature,
            FeatureFlag("new_referral_flow"),
            QrScannerErrorMessageFeature,
            QrScannerPaymentInformationFeature,
            FeatureFlags.QrScannerPriceCommunication,
            RefactoredVehicleSelectionFeature,
            BerlinSidewalkNoticeFeature,
            HighDensityParkingConfigFeature,
            FeatureFlag("new_activation_flow"),
            PririNixFeature,
            Map3dFeature,
            CityOverviewFeature,
            FeatureFlag("payment_card_preferred_local_method"),
            FeatureFlag("payments_universal_app_return_url"),
            StableMapRotationFeature,
            AfterRideComplianceFeature,
            ZalvoNoFeature
        )
    )

    // The lambda builds a DefaultDestinationLookup with no dependencies.
    bindRouteResolver { DefaultDestinationLookup() }

    // Unlike the resolver calls, this passes DefaultRouteResolverFactory itself rather than a
    // lambda.
    bindRouteResolverFactory(DefaultRouteResolverFactory)

    // ZoneDestinationLookup gets one dependency, resolved by type when the lambda runs.
    bindRouteResolver { ZoneDestinationLookup(get()) }
}
