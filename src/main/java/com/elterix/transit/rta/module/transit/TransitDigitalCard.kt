package com.elterix.transit.rta.module.transit

import androidx.annotation.Keep
import com.elterix.transit.rta.TransitCardPositionType

/**
 * Card detail extending TransitCard. Every property has a private setter and starts null, so
 * callers only read it; null means the value was never filled in, not false or zero.
 */
@Keep
open class TransitDigitalCard : TransitCard() {
    /**
     * Issuer ID, the issuer ID for the PAN of a virtual card.
     */
    var issuerId: String? = null
        /**
         * Read-only outside this class; assignment happens only from inside TransitDigitalCard.
         */
        private set

    /**
     * APP code, a single character for application code.
     */
    var appCode: String? = null
        private set

    /**
     * 卡位置类型
     */
    var cardPosition: TransitCardPositionType? = null
        private set

    /**
     * 卡位置描述
     */
    var cardPositionDesc: String? = null
        private set


    /**
     * card name
     */
    var accountName: String? = null
        private set

    /**
     * 免费数字卡倒计时
     */
    var freeCountdownDays: Int? = null
        /**
         * Null is distinct from zero: zero is a real countdown value, null means none was set.
         */
        private set

    /**
     * 是否为免费卡
     */
    var isFreeCard: Boolean? = null
        /**
         * Tri-state: null means unknown, so test against true or false explicitly rather than
         * treating null as false.
         */
        private set

    /**
     * 卡片是否符合delete条件
     */
    private var deleteCardEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合restore条件
     */
    private var restoreCardEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合refund条件
     */
    private var refundCardEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合transfer条件
     */
    private var transferCardEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合renewal条件
     */
    private var renewalCardEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合topup条件
     */
    private var topupCardEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合parkingCardEligibility条件
     */
    private var parkingCardEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合purchaseTravelPassEligibility条件
     */
    private var purchaseTravelPassEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合linkCardEligibility条件
     */
    private var linkCardEligibility: TransitCardEligibility? = null

    /**
     * 卡片是否符合upgradeToRAEligibility条件
     */
    private var upgradeToRAEligibility: TransitCardEligibility? = null

    /**
     * Gets card linkCardEligibility.
     *
     * @return Card link eligibility.
     */
    fun getLinkCardEligibility(): TransitCardEligibility? {
        // Each eligibility getter returns the private field as is; a null result means no
        // eligibility was set for that operation.
        return linkCardEligibility
    }

    /**
     * Gets card deleteCardEligibility.
     *
     * @return Card delete eligibility.
     */
    fun getDeleteCardEligibility(): TransitCardEligibility? {
        return deleteCardEligibility
    }

    /**
     * Gets card refundCardEligibility.
     *
     * @return Card refund eligibility.
     */
    fun getRefundCardEligibility(): TransitCardEligibility? {
        return refundCardEligibility
    }

    /**
     * Gets card restoreCardEligibility.
     *
     * @return Card restore eligibility.
     */
    fun getRestoreCardEligibility(): TransitCardEligibility? {
        return restoreCardEligibility
    }

    /**
     * Gets card topupCardEligibility.
     *
     * @return Card top up eligibility.
     */
    fun getTopupCardEligibility(): TransitCardEligibility? {
        return topupCardEligibility
    }

    /**
     * Gets card renewalCardEligibility.
     *
     * @return Card renewal eligibility.
     */
    fun getRenewalCardEligibility(): TransitCardEligibility? {
        return renewalCardEligibility
    }

    /**
     * Gets card upgradeToRAEligibility.
     *
     * @return Card upgrade eligibility.
     */
    fun getUpgradeToRAEligibility(): TransitCardEligibility? {
        return upgradeToRAEligibility
    }

    /**
     * Gets card purchaseTravelPassEligibility.
     *
     * @return Card purchase travel pass eligibility.
     */
    fun getPurchaseTravelPassEligibility(): TransitCardEligibility? {
        return purchaseTravelPassEligibility
    }

    /**
     * Gets card parkingCardEligibility.
     *
     * @return Card pay parking fee eligibility.
     */
    fun getParkingCardEligibility(): TransitCardEligibility? {
        return parkingCardEligibility
    }

    /**
     * Gets card transferCardEligibility.
     *
     * @return Card transfer eligibility.
     */
    fun getTransferCardEligibility(): TransitCardEligibility? {
        return transferCardEligibility
    }
}
