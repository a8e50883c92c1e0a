package app.alvara

sealed interface AlvaRaUiState {
    /**
     * A null paymentInfo means no payment method row is available to show.
     */
    data class SubscriptionDetailState(
        val passTypeLabel: String,
        val expirationLabelTitle: String,
        val expirationLabel: String,
        val priceLabel: String,
        val paymentInfo: SubscriptionPaymentInfo?,
        val onCancelSubscriptionClick: () -> Unit,
        val isSubscriptionCanceled: Boolean
    ) : AlvaRaUiState {

        /**
         * @param name name shown for the payment method
         * @param imageResId image resource shown for the payment method
         */
        data class SubscriptionPaymentInfo(
            val name: String,
            val imageResId: Int,
            val onClick: () -> Unit
        )
    }

    /**
     * Passes carry no price, payment or cancel data, only a type and an expiration label.
     */
    data class PassDetailState(val passTypeLabel: String, val expirationLabel: String): AlvaRaUiState
}
