/*
 * Pairs a country code string with a mobile code string; equality compares both.
 */
package com.aldenor.app.model

data class MobileCountryCode(
    val countryCode: String,
    val mobileCode: String,
)
