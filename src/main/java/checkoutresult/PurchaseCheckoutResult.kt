package checkoutresult

/**
 * The outcome of a purchase checkout, as the checkout's result channel hands it on. Its cases come
 * with the checkout screens.
 */
interface PurchaseCheckoutResult
