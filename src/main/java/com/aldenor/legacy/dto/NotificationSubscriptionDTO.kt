/*
 * Models a subscription response whose only data is an active flag nested under attributes.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSubscriptionDTO(val attributes: NotificationSubscriptionAttributesDTO) {
    @JsonClass(generateAdapter = true)
    data class NotificationSubscriptionAttributesDTO(val isActive: Boolean)
}
