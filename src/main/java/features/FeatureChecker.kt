package features

/**
 * The payment feature checks, bound in `paymentModule` to `feature.PaymentFeatureChecker`; no file calls a
 * member of it yet.
 */
interface FeatureChecker
