package com.aldenor.termsandprivacypolicy.contract.domain.tracker

/**
 * The way a user signs up, as the terms screen reports it to tracking.
 */
enum class Provider(val trackingExtra: String) {
    PhoneNumber("phone_number"),
}
