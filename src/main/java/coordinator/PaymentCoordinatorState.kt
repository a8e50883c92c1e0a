package coordinator

/**
 * Bound once in `paymentModule`, so every [PaymentCoordinator] shares it; no file reads it yet.
 */
class PaymentCoordinatorState
