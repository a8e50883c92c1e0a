/*
 * Holds four string-keyed maps. When Configuration is read through its JSON adapter, each map, and
 * LegalUrls' one field, is required.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Configuration(
    val registration: Map<String, PhoneConfiguration>,
    val countryRequirements: Map<String, List<Customer.Step>>,
    val supportNumber: Map<String, String>,
    val countryLegalUrls: Map<String, LegalUrls>,
) {
    @JsonClass(generateAdapter = true)
    data class LegalUrls(val mopedTermsAndConditions: String)
}
