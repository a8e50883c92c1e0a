/*
 * A closed set of fourteen constants ending with OTHER. Declaration order fixes each constant's
 * ordinal, so inserting an entry shifts the ordinals after it.
 */
package com.aldenor.shell.model

enum class ContingentSourceType {
    CAMPAIGN_CREDITING,
    DFT_SURVEY_REWARD,
    DOCUMENT_VERIFICATION,
    INCENTIVISED_PARKING,
    LOYALTY_REWARD,
    RIDER_DROPOFF,
    RIDER_PICKUP,
    ARTICLE,
    BATTERY_SWAP,
    BATTERY_SWAP_INTENTION,
    BATTERY_SWAP_DECLINED,
    REFERRAL,
    VOUCHER,
    OTHER,
}
