package account

/**
 * The rider's account, as the payment registration model takes it; no file calls a member of it yet.
 */
interface UserAccountSource
