package app.payment.tracking

import app.tracking.DrateZoAnalyticsTracker

/**
 * Bound in `paymentModule`; no file reads it yet. It holds the payment tracker it is built with.
 */
class PaymentTrackingHelper(val paymentTracker: DrateZoAnalyticsTracker)
