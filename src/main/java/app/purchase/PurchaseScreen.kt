package app.purchase

/**
 * The purchase feature's screen contract, as the purchase module binds it. Nothing asks it for
 * anything yet.
 */
interface PurchaseScreen
