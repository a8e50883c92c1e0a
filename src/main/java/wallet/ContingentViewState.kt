/*
 * Sealed interface of display states for one wallet contingent. Every variant carries the same
 * five fields (id, card, expiration label, expiration progress and buttons), and each variant
 * narrows card to its own CardState subtype. A when over this interface is therefore exhaustive,
 * and the card type follows from the branch. Only BenefitViewState allows missing progress and
 * adds an optional expiration banner. Only DiscountViewState defaults its buttons to empty and
 * also lists queued discounts.
 */
package wallet

sealed interface ContingentViewState {

    /**
     * The id is nullable in every variant, so callers can't use it as a guaranteed key.
     */
    val contingentId: String?
    val card: CardState
    val expirationLabel: String
    /**
     * This is nullable only to admit BenefitViewState; the other four variants override it as a
     * non-null Float.
     */
    val expirationProgress: Float?
    val buttons: List<ContingentButton>

    data class DiscountPassViewState(
        override val contingentId: String?,
        override val card: CardState.DiscountPassCardState,
        override val expirationLabel: String,
        override val expirationProgress: Float,
        override val buttons: List<ContingentButton>,
    ) : ContingentViewState

    data class SubscriptionViewState(
        override val contingentId: String?,
        override val card: CardState.SubscriptionCardState,
        override val expirationLabel: String,
        override val expirationProgress: Float,
        override val buttons: List<ContingentButton>,
    ) : ContingentViewState

    /**
     * Buttons default to an empty list here, so a discount can be built without any.
     */
    data class DiscountViewState(
        override val contingentId: String?,
        override val card: CardState.DiscountCardState,
        override val expirationLabel: String,
        override val expirationProgress: Float,
        override val buttons: List<ContingentButton> = emptyList(),
        val queuedDiscounts: List<CardState.DiscountCardState>,
    ) : ContingentViewState

    data class PassViewState(
        override val contingentId: String?,
        override val card: CardState.PassCardState,
        override val expirationLabel: String,
        override val expirationProgress: Float,
        override val buttons: List<ContingentButton>,
    ) : ContingentViewState

    /**
     * Progress defaults to null, and the expiration banner has no default, so callers must pass it
     * even when it is null.
     */
    data class BenefitViewState(
        override val contingentId: String?,
        override val card: CardState.BenefitsCardState,
        override val expirationLabel: String,
        override val expirationProgress: Float? = null,
        override val buttons: List<ContingentButton>,
        val expirationBannerState: ExpirationBannerState?,
    ) : ContingentViewState {
        /**
         * onClick is a lambda, so equality of this class, and of the enclosing state, depends on
         * the lambda instance.
         */
        data class ExpirationBannerState(
            val title: String,
            val content: String,
            val linkTitle: String,
            val onClick: () -> Unit,
        )
    }
}
