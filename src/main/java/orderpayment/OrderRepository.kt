package orderpayment

import com.aldenor.valmetro.data.dto.OrderRequestDTO
import order.OrderResult
import order.OrderStatus
import io.reactivex.Single
import payment.PaymentType

interface OrderRepository {
    fun getOrderStatus(): Single<OrderStatus>
    /**
     * paymentData may be null; paymentType is always required.
     */
    fun createOrder(
        articleId :String,
        zoneId: String,
        paymentData : OrderRequestDTO.PaymentData?,
        paymentType: PaymentType
    ): Single<OrderResult>
}
