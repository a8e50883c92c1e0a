/*
 * Declares the transit back end's order calls. Each returns a ResponseWrap, which holds the raw
 * response together with the parsed envelope.
 */
package unnamed

import com.elterix.transit.rta.api.GenerateOrderRequest
import com.elterix.transit.rta.api.GenerateOrderResponse
import com.elterix.transit.rta.api.StatusResponse
import com.elterix.transit.rta.module.transit.TransitOrderDetail
import com.elterix.transit.rta.module.transit.TransitOrderListResponse
import com.elterix.transit.rta.module.transit.TransitRequest

/** The order calls of the transit back end. */
interface OrderApi {
    fun createOrder(request: GenerateOrderRequest): ResponseWrap<GenerateOrderResponse>
    fun queryStatus(request: TransitRequest): ResponseWrap<StatusResponse>
    fun queryOrderDetail(request: TransitRequest): ResponseWrap<TransitOrderDetail>
    fun queryOrderList(request: TransitRequest): ResponseWrap<TransitOrderListResponse>
    /**
     * Takes the same request type and returns the same reply type as createOrder.
     */
    fun createOrderV2(request: GenerateOrderRequest): ResponseWrap<GenerateOrderResponse>
}
