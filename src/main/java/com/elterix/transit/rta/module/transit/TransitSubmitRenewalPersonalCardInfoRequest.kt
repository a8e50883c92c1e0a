/*
 * Collects the details of a personal card renewal through a chained Builder and turns them into a
 * ReviewRequest with a renewal order type. Unlike the application flow, it also carries the card
 * number and PIN. It derives the concession type from the concession reference number instead of
 * offering a setter for it. Its media type is never null and defaults to PHYSICAL.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardConcessionType
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.api.ReviewRequest

/**
 * build() is the only way to create an instance, and the Builder is kept by reference.
 * buildSubmitRequest therefore sees the Builder's state at the moment it is called.
 */
class TransitSubmitRenewalPersonalCardInfoRequest private constructor(private val builder: Builder) : TransitRequest() {

    /**
     * Only DIGITAL yields RENEWAL_PERSONAL_DIGITAL. Because setCardMediaType maps null to
     * PHYSICAL, an unset or null media type gives RENEWAL_PERSONAL_PHYSICAL.
     */
    @Throws(TransitException::class)
    internal fun buildSubmitRequest(): ReviewRequest =
        ReviewRequest(
            account = builder.account,
            if (builder.cardMediaType == TransitCardMediaType.DIGITAL) {
                TransitOrderType.RENEWAL_PERSONAL_DIGITAL
            } else {
                TransitOrderType.RENEWAL_PERSONAL_PHYSICAL
            },
        ).apply {
            addressArea = builder.addressArea
            addressEmirate = builder.addressEmirate
            addressFlat = builder.addressFlat
            addressStreet = builder.addressStreet
            email = builder.email
            mobile = builder.mobile
            nameFull = builder.nameFull
            cardNumber = builder.cardNumber
            pin = builder.pin
            orderNumber = builder.orderNumber
            concessionReferenceNo = builder.concessionReferenceNo
            concessionType = builder.concessionType
            photoReferenceNo = builder.photoReferenceNo
        }

    class Builder {

        internal var account: String = ""

        /**
         * The address, email, mobile, name, card number and PIN fields start as "". The address,
         * name and PIN setters store null as given, while the email, mobile and card number
         * setters turn null into "".
         */
        internal var addressArea: String? = ""

        internal var addressEmirate: String? = ""

        internal var addressFlat: String? = ""

        internal var addressStreet: String? = ""

        internal var concessionReferenceNo: String? = null

        /**
         * There is no setter for this field; only setCardConcessionReferenceNo assigns it.
         */
        internal var concessionType: TransitCardConcessionType? = null

        internal var email: String? = ""

        internal var mobile: String? = ""

        internal var nameFull: String? = ""

        internal var cardNumber: String? = ""

        internal var cardMediaType: TransitCardMediaType = TransitCardMediaType.PHYSICAL

        internal var orderNumber: String? = null

        internal var photoReferenceNo: String? = null

        internal var pin: String? = ""

        fun setAccount(account: String?) = apply { this.account = account ?: "" }

        fun setAddressArea(addressArea: String?) = apply { this.addressArea = addressArea }

        fun setAddressEmirate(addressEmirate: String?) = apply {
            this.addressEmirate = addressEmirate
        }

        fun setAddressFlat(addressFlat: String?) = apply { this.addressFlat = addressFlat }

        fun setAddressStreet(addressStreet: String?) = apply { this.addressStreet = addressStreet }

        /**
         * For example, "R1" stores the number and sets STUDENT. Passing null or "  " stores that
         * value but leaves concessionType as it was, so a STUDENT set by an earlier non-blank call
         * stays in place.
         */
        fun setCardConcessionReferenceNo(concessionReferenceNo: String?) = apply {
            this.concessionReferenceNo = concessionReferenceNo
            if (!concessionReferenceNo.isNullOrBlank()) {
                this.concessionType = TransitCardConcessionType.STUDENT
            }
        }

        fun setCardMediaType(cardMediaType: TransitCardMediaType?) = apply {
            this.cardMediaType = cardMediaType ?: TransitCardMediaType.PHYSICAL
        }

        fun setCardNumber(cardNumber: String?) = apply { this.cardNumber = cardNumber ?: "" }

        fun setCardPinCode(pin: String?) = apply { this.pin = pin }

        fun setEmail(email: String?) = apply { this.email = email ?: "" }

        fun setFullName(fullName: String?) = apply { this.nameFull = fullName }

        fun setMobile(mobile: String?) = apply { this.mobile = mobile ?: "" }

        fun setOrderNumber(orderNumber: String?) = apply { this.orderNumber = orderNumber }

        fun setPhotoReferenceNo(photoReferenceNo: String?) = apply {
            this.photoReferenceNo = photoReferenceNo
        }

        fun build() = TransitSubmitRenewalPersonalCardInfoRequest(this)
    }

    /**
     * Always returns true, so any Builder state passes this check.
     */
    override fun checkParams(): Boolean {
        return true
    }
}
