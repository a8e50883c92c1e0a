/*
 * Keeps the latest Drop-in tokenization attributes. hasPaymentMethods is true only when attributes
 * are set and their nested payment method list is non-empty, so a null at any level reads as
 * false.
 */
package payment.session

import com.aldenor.shell.dto.DropInTokenizationResponseDTO

/**
 * Holder for the attributes obtained from the Drop-in tokenization step.
 */
class DropInTokenizationHolder {
    var attributes: DropInTokenizationResponseDTO.DropInTokenizationAttributes? = null
        private set

    fun hasPaymentMethods(): Boolean =
        attributes?.paymentMethods?.paymentMethods?.isNotEmpty() == true

    fun updateAttributes(dropInTokenizationAttributes: DropInTokenizationResponseDTO.DropInTokenizationAttributes) {
        attributes = dropInTokenizationAttributes
    }
}
