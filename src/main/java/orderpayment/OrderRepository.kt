package orderpayment

import com.aldenor.valmetro.data.dto.OrderRequestDTO
import domain.Order
import io.reactivex.Single
import payment.PaymentType
import prepaidpackages.PrepaidPackages

interface OrderRepository {
    fun getOrderStatus(): Single<PrepaidPackages>
    /**
     * paymentData and paymentType may be null (an order paid with the active payment method).
     */
    fun createOrder(
        articleId :String,
        zoneId: String,
        paymentData : OrderRequestDTO.PaymentData?,
        paymentType: PaymentType?
    ): Single<Order>
}
