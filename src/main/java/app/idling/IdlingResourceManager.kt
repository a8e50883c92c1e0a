package app.idling

import java.util.concurrent.ConcurrentHashMap

/** A point the app reaches that UI tests wait for. */
enum class IdleType {
    PhoneVerifyFinished,
    SplashFinished,
    UpdateAppLoaded,
    ZoneOnboardingShown,
    RedeemCode,
    VoucherCodeRedeemedSuccessfully,
    VoucherError,
    VoucherViewLoaded,
    ArticlesLoaded,
    PaymentMethodsLoaded,
    IDVerificationLoaded,
    UnpaidInvoiceLoaded,
    UnpaidInvoiceCheckoutLoaded,
    InvoiceIntentStarted,
    TemporaryShutdownLoaded,
    RenmeTorEvent,
    FeatureToggleLoaded,
    BellStateUpdated,
    RenvaRoLoaded,
    PrivoRiaLoaded,
    HelmetUnlocked,
    VehicleLoaded,
    QrScannerLoaded,
    VehicleTorreTixLoaded,
    WalletLoaded,
    SubscriptionLoaded,
    SubscriptionCancelled,
    ShopError,
    RideRefundedLoaded,
    ObneZoLoaded,
    GallaRoVisible,
    RidePaused,
    RideResumed,
    RideFinished,
    SummaryViewLoaded,
    UserRegistered,
    GalriRixLoaded,
    CancelReservationFinished,
    VehicleTorreTixExperimentLoaded
}

/**
 * Records each point reached, so UI tests can wait until the app has got there.
 */
open class IdlingResourceManager {
    private val reached = ConcurrentHashMap.newKeySet<IdleType>()

    open fun onIdle(type: IdleType) {
        reached.add(type)
    }
}
