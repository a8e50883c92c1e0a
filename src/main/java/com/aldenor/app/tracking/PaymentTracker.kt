/*
 * Each method sends one fixed event name; some also add a "source" extra taken from the Source
 * value.
 */
package com.aldenor.app.tracking

import app.camera4.AnalyticsScreen

/** The payment screens' events: the loyalty intro, the how-to guide and the unpaid invoice prompts. */
class PaymentTracker : AnalyticsScreen() {
    override val screenName: String = "Payment"

    enum class Source(val value: String) { HOW_TO_GUIDE("how_to_guide"), StartRide("start_ride") }

    enum class Screen(val value: String) { Intro("Loyalty Intro") }

    fun trackScreenView() = trackEvent("Screen Viewed")

    /**
     * The event name comes from the screen's label; for example, Intro gives "Loyalty Intro Left".
     */
    fun trackEvent(screen: Screen) = trackEvent("${screen.value} Left")

    fun onTooltipShown() = trackEvent("Unpaid Invoice Tooltip Shown")

    /**
     * The extra holds the raw value; for example, StartRide sends "start_ride".
     */
    fun howToGuide(source: Source) = trackEvent("How To Guide Opened") { putExtra("source", source.value) }

    fun trackUnpaidInvoiceDetailsClicked(source: Source) =
        trackEvent("Unpaid Invoice Details Clicked") { putExtra("source", source.value) }

    fun trackUnpaidInvoiceDialogShown() = trackEvent("Unpaid Invoice Dialog Shown")
}
