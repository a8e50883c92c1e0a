/*
 * Mutable holder for the Adyen, Braintree and Stripe key sets, the enabled and valid flags, and a
 * pending Adyen action. applyKeys replaces all three key sets at once, including with nulls from
 * the response.
 */
package payment.session

import com.adyen.checkout.components.model.payments.response.Action
import com.aldenor.payment.dto.PaymentProviderKeysDTO

/**
 * Mutable state holder for all payment provider keys.
 */
class PaymentKeysState {
    var adyenKeys: PaymentProviderKeysDTO.AdyenKeysDTO? = null
    var braintreeKeys: PaymentProviderKeysDTO.BraintreeKeysDTO? = null
    var stripeKeys: PaymentProviderKeysDTO.StripeKeysDTO? = null
    var enabled: Boolean = false
    var valid: Boolean = false

    // Pending Adyen action
    var pendingAction: Action? = null

    /**
     * True if any of the three providers has no key set, for example after applyKeys received no
     * Stripe keys.
     */
    fun hasMissingKeys(): Boolean = listOf(adyenKeys, braintreeKeys, stripeKeys).any { it == null }

    fun clearPendingAction() {
        pendingAction = null
    }

    /**
     * Replaces only the encryption key. The client key and merchant accounts carry over from the
     * current Adyen keys, or become null if none were set.
     */
    fun updateAdyenPublicKey(adyenEncryptionPublicKey: String) {
        adyenKeys = PaymentProviderKeysDTO.AdyenKeysDTO(
            adyenEncryptionPublicKey = adyenEncryptionPublicKey,
            adyenClientKey = adyenKeys?.adyenClientKey,
            merchantAccounts = adyenKeys?.merchantAccounts,
            defaultMerchantAccount = adyenKeys?.defaultMerchantAccount
        )
    }

    fun applyKeys(attributes: PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO) {
        adyenKeys = attributes.adyenKeys
        braintreeKeys = attributes.braintreeKeys
        stripeKeys = attributes.stripeKeys
    }
}
