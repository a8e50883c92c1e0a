/*
 * Reduces a notification subscription response to its active flag.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.NotificationSubscriptionDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object SubscriptionStateMapper : Function<PlatformApiDataResponse<NotificationSubscriptionDTO>, Boolean> {
    override fun apply(response: PlatformApiDataResponse<NotificationSubscriptionDTO>): Boolean {
        // Only attributes.isActive is used, and null data throws and fails the Single.
        return response.data!!.attributes.isActive
    }
}
