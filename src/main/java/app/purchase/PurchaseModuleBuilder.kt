package app.purchase

/**
 * The receiver KoinStarter builds to reach the purchase module (app.di4 createModule()); it
 * carries nothing.
 */
class PurchaseModuleBuilder
