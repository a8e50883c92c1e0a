package app.walletbalance.model

import org.joda.time.DateTime

/**
 * The rider's balance in one business zone, with the contingents (top ups) it is made of.
 */
data class WalletBalance(
    val balance: Double,
    val currency: String,
    val isBalanceActive: Boolean,
    val contingents: List<Contingent>,
) {
    /** No top up is held: the screens show the empty balance. */
    val isEmpty: Boolean get() = contingents.isEmpty()

    data class Contingent(
        val fundAmount: Double,
        val validUntilDate: DateTime,
        val countryCode: String,
        val currency: String,
        val isBalanceActive: Boolean,
    )
}
