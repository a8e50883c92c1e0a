/*
 * Wraps a subscription's active flag inside a nested attributes object.
 */
package com.aldenor.app.dto

data class NotificationSubscriptionDTO(
    val attributes: NotificationSubscriptionAttributesDTO
) {
    data class NotificationSubscriptionAttributesDTO(
        val isActive: Boolean
    )
}
