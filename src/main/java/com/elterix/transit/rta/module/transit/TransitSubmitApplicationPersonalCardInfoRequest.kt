/*
 * Collects the details of a personal card application through a chained Builder and turns them
 * into a ReviewRequest for submission. Each setter stores one value and returns the same Builder,
 * and build() wraps that Builder without reading it. buildSubmitRequest reads the Builder's fields
 * only when it is called. It picks the order type from the media type and then copies the
 * remaining fields onto the request.
 */
package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitCardClassType
import com.elterix.transit.rta.TransitCardConcessionType
import com.elterix.transit.rta.TransitCardMediaType
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitOrderType
import com.elterix.transit.rta.api.ReviewRequest

/**
 * The constructor is private, so build() is the only way to create an instance. The request keeps
 * the Builder itself rather than a snapshot of it, so setters called after build() still show up
 * in later buildSubmitRequest calls.
 */
class TransitSubmitApplicationPersonalCardInfoRequest private constructor(val builder: Builder) :
    TransitRequest() {

    /**
     * The order type is passed as the second positional argument. Only DIGITAL selects
     * APPLY_PERSONAL_DIGITAL; any other media type, including an unset null one, falls through to
     * APPLY_PERSONAL_PHYSICAL.
     */
    @Throws(TransitException::class)
    internal fun buildSubmitRequest(): ReviewRequest =
        ReviewRequest(
            account = builder.account,
            if (builder.cardMediaType == TransitCardMediaType.DIGITAL) {
                TransitOrderType.APPLY_PERSONAL_DIGITAL
            } else {
                TransitOrderType.APPLY_PERSONAL_PHYSICAL
            }
        ).apply {
            // Every field is assigned directly.
            addressArea = builder.addressArea
            addressEmirate = builder.addressEmirate
            addressFlat = builder.addressFlat
            addressStreet = builder.addressStreet
            cardDesignFee = builder.cardDesignFee
            cardDesignId = builder.cardDesignId
            // Sends the media type's value, or null when no media type was set, even though the
            // order type above has already defaulted to physical.
            cardMedia = builder.cardMediaType?.value
            classType = builder.classType
            concessionReferenceNo = builder.concessionReferenceNo
            concessionType = builder.concessionType
            email = builder.email
            mobile = builder.mobile
            nameFull = builder.nameFull
            photoReferenceNo = builder.photoReferenceNo
            title = builder.title
            orderNumber = builder.orderNumber
        }

    class Builder {

        /**
         * The non-null String fields (account, cardDesignId, email, mobile, nameFull) start as ""
         * and their setters turn null into "", so they are never null. The nullable fields keep
         * whatever null they are given.
         */
        internal var account: String = ""

        internal var addressArea: String? = null

        internal var addressEmirate: String? = null

        internal var addressFlat: String? = null

        internal var addressStreet: String? = null

        internal var cardDesignFee: Int? = null

        internal var cardDesignId: String = ""

        internal var cardMediaType: TransitCardMediaType? = null

        internal var classType: TransitCardClassType? = null

        internal var concessionReferenceNo: String? = null

        internal var concessionType: TransitCardConcessionType? = null

        internal var email: String = ""

        internal var mobile: String = ""

        internal var nameFull: String = ""

        internal var orderNumber: String? = null

        internal var title: Int? = null

        internal var photoReferenceNo: String? = null

        /**
         * Every setter returns this Builder, so calls can be chained in any order before build().
         */
        fun setAccount(account: String?) = apply { this.account = account ?: "" }

        fun setAddressArea(addressArea: String?) = apply { this.addressArea = addressArea }

        fun setAddressEmirate(addressEmirate: String?) = apply {
            this.addressEmirate = addressEmirate
        }

        fun setAddressFlat(addressFlat: String?) = apply { this.addressFlat = addressFlat }

        fun setAddressStreet(addressStreet: String?) = apply { this.addressStreet = addressStreet }

        fun setCardClassType(classType: TransitCardClassType?) = apply {
            this.classType = classType
        }

        fun setCardConcessionReferenceNo(concessionReferenceNo: String?) = apply {
            this.concessionReferenceNo = concessionReferenceNo
        }

        fun setCardDesignFee(cardDesignFee: Int?) = apply { this.cardDesignFee = cardDesignFee }

        fun setCardDesignId(cardDesignId: String?) = apply { this.cardDesignId = cardDesignId ?: "" }

        fun setCardMediaType(cardMediaType: TransitCardMediaType?) = apply {
            this.cardMediaType = cardMediaType
        }

        fun setConcessionType(concessionType: TransitCardConcessionType?) = apply {
            this.concessionType = concessionType
        }

        fun setEmail(email: String?) = apply { this.email = email ?: "" }

        fun setFullName(fullName: String?) = apply { this.nameFull = fullName ?: "" }

        fun setMobile(mobile: String?) = apply { this.mobile = mobile ?: "" }

        fun setOrderNumber(orderNumber: String?) = apply { this.orderNumber = orderNumber }

        fun setPhotoReferenceNo(photoReferenceNo: String?) = apply {
            this.photoReferenceNo = photoReferenceNo
        }

        fun setTitle(title: Int?) = apply { this.title = title }

        /**
         * Does no validation and reads no fields; every check and read happens later in
         * buildSubmitRequest.
         */
        fun build() = TransitSubmitApplicationPersonalCardInfoRequest(this)
    }

    /**
     * Always returns true, so no combination of set or unset Builder fields is rejected at this
     * step.
     */
    override fun checkParams(): Boolean {
        return true
    }
}
