package checkout

import kotlinx.coroutines.flow.Flow

/**
 * The results of the purchase checkouts started from a screen, one for each checkout that ends.
 */
interface PurchaseCheckoutResultSource {
    fun results(): Flow<PurchaseCheckoutResult>
}

/** The end of one purchase checkout: the checkout's result channel's type. */
typealias PurchaseCheckoutResult = checkoutresult.PurchaseCheckoutResult
