/*
 * Maps a type code string to its LocalPaymentType by an exact, case-sensitive match against each
 * entry's type.
 */
package app.payment.state

class LocalPaymentTypeMapper {
    /**
     * Returns null for any unknown code, such as "BCMC" or "klarna". A new enum entry needs its
     * own branch here to be found.
     */
    fun findByType(sourceType: String): LocalPaymentType? {
        return when (sourceType) {
            LocalPaymentType.BANCONTACT.type -> LocalPaymentType.BANCONTACT
            LocalPaymentType.BANCONTACT_MOBILE.type -> LocalPaymentType.BANCONTACT_MOBILE
            LocalPaymentType.TWINT.type -> LocalPaymentType.TWINT
            LocalPaymentType.VIPPS.type -> LocalPaymentType.VIPPS
            LocalPaymentType.KLARNA_PAYNOW.type -> LocalPaymentType.KLARNA_PAYNOW
            else -> null
        }
    }
}
