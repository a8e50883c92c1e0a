/*
 * Converts an order response into an Order model for placeOrder.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.OrderResponseDTO
import com.aldenor.app.model.Order
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object OrderMapper : Function<PlatformApiDataResponse<OrderResponseDTO>, Order> {
    override fun apply(orderResponse: PlatformApiDataResponse<OrderResponseDTO>): Order {
        // Null data throws, which fails the placeOrder Single.
        return orderResponse.data!!.toOrder()
    }
}
