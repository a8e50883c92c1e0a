/*
 * AnalyticsTracker logs the constant's name, so renaming a constant changes the logged text.
 */
package com.aldenor.app.utils

/** The app events that AnalyticsTracker records. */
enum class AnalyticsEvent {
    SplashFinished,
    MapNavigationEvent,
    SignUpLoaded,
    HowToSwapLoaded,
    HowToLoaded,
    PaymentAuthLoaded,
    ActivityDestroyed,
    VoucherViewLoaded,
    VoucherCodeRedeemedSuccessfully,
    UnpaidInvoiceError,
    UpdateAppLoaded,
    SummaryViewLoaded,
    ShopError,
    PodBatteryReEjectionLoaded
}
