/*
 * Clears the results of a list of commands in place, and tells whether an order type is one of
 * nine digital kinds.
 */
package unnamed

import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.api.GTSCommand

internal fun ArrayList<GTSCommand>.clearResults() {
    this.forEach { it.clearResult() }
}

internal val TransitOrderType?.isDigitalOrderType: Boolean
    get() {
        // The receiver is nullable, so a null type falls to else and reads false; any type not
        // listed is also false.
        return when (this) {
            TransitOrderType.TOPUP_DIGITAL,
            TransitOrderType.PURCHASE_PRODUCT_DIGITAL,
            TransitOrderType.PARKING_DIGITAL,
            TransitOrderType.RESTORE_DIGITAL,
            TransitOrderType.REFUND_PERSONAL_DIGITAL,
            TransitOrderType.REFUND_DIGITAL,
            TransitOrderType.APPLY_PERSONAL_DIGITAL,
            TransitOrderType.RENEWAL_PERSONAL_DIGITAL,
            TransitOrderType.REGISTER_ANONYMOUS_DIGITAL -> true
            else -> false
        }
    }
