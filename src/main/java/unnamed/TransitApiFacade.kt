/*
 * Implements TransitApi by forwarding every call, with its argument unchanged, to one of two
 * delegates and returning that delegate's result as is. Five order calls, createOrder,
 * createOrderV2, queryStatus, queryOrderDetail and queryOrderList, go to the OrderApi; every other
 * call goes to the TransitService. Nothing is cached, retried or caught here, so any exception
 * from a delegate reaches the caller directly.
 */
package unnamed

import com.elterix.transit.rta.api.GTSCommandsRequest
import com.elterix.transit.rta.api.GTSCommandsResponse
import com.elterix.transit.rta.api.GenerateOrderRequest
import com.elterix.transit.rta.api.GenerateOrderResponse
import com.elterix.transit.rta.api.StatusResponse
import com.elterix.transit.rta.module.transit.TransitApplicationPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitApplyPersonalCardFeeResponse
import com.elterix.transit.rta.module.transit.TransitApplyPersonalConfiguration
import com.elterix.transit.rta.module.transit.TransitCardProgressDetail
import com.elterix.transit.rta.module.transit.TransitCardProgressListResponse
import com.elterix.transit.rta.module.transit.TransitDigitalCard
import com.elterix.transit.rta.module.transit.TransitGetAccountCardListResponse
import com.elterix.transit.rta.module.transit.TransitOrderDetail
import com.elterix.transit.rta.module.transit.TransitOrderListResponse
import com.elterix.transit.rta.module.transit.TransitPhysicalCard
import com.elterix.transit.rta.module.transit.TransitPictureRequest
import com.elterix.transit.rta.module.transit.TransitPictureResponse
import com.elterix.transit.rta.module.transit.TransitPurchaseProductFeeResponse
import com.elterix.transit.rta.module.transit.TransitRefundCardListResponse
import com.elterix.transit.rta.module.transit.TransitRegisterAnonymousCardFee
import com.elterix.transit.rta.module.transit.TransitRenewalPersonalCardFeeResponse
import com.elterix.transit.rta.module.transit.TransitRenewalPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitRequest
import com.elterix.transit.rta.module.transit.TransitResettingPinInfoResponse
import com.elterix.transit.rta.module.transit.TransitSubmitApplicationPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitSubmitRenewalPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitTopupFee
import com.elterix.transit.rta.module.transit.TransitUploadImageResponse

/**
 * Both delegates are fixed at construction and never replaced, so which one serves a call depends
 * only on the method called.
 */
class TransitApiFacade(private val card: TransitService, private val order: OrderApi) : TransitApi {
    /**
     * Card calls like this one hand the TransitRequest straight to TransitService.
     */
    override fun getPhysicalCard(request: TransitRequest): ResponseWrap<TransitPhysicalCard> {
        return card.getPhysicalCard(request)
    }

    /**
     * Takes no request and passes none on.
     */
    override fun getApplyPersonalConfiguration(): ResponseWrap<TransitApplyPersonalConfiguration> {
        return card.getApplyPersonalConfiguration()
    }

    /**
     * Untyped result: callers must cast the ResponseWrap payload themselves, as with
     * queryUntypedResult, sendUntypedCommand and fetchUntypedResult.
     */
    override fun submitUntypedRequest(request: TransitRequest): ResponseWrap<Any> {
        return card.submitUntypedRequest(request)
    }

    override fun getAccountCardList(request: TransitRequest): ResponseWrap<TransitGetAccountCardListResponse> {
        return card.getAccountCardList(request)
    }

    override fun queryUntypedResult(request: TransitRequest): ResponseWrap<Any> {
        return card.queryUntypedResult(request)
    }

    /**
     * Order creation goes to OrderApi; the returned GenerateOrderResponse is not inspected here.
     */
    override fun createOrder(request: GenerateOrderRequest): ResponseWrap<GenerateOrderResponse> {
        return order.createOrder(request)
    }

    /**
     * Routed to the order delegate although it takes a TransitRequest like the card calls.
     */
    override fun queryStatus(request: TransitRequest): ResponseWrap<StatusResponse> {
        return order.queryStatus(request)
    }

    /**
     * This and the other fee methods stay on the card delegate; only order creation and order
     * queries use OrderApi.
     */
    override fun getPurchaseProductFee(request: TransitRequest): ResponseWrap<TransitPurchaseProductFeeResponse> {
        return card.getPurchaseProductFee(request)
    }

    /**
     * Order detail and order list come from the same delegate that creates orders.
     */
    override fun queryOrderDetail(request: TransitRequest): ResponseWrap<TransitOrderDetail> {
        return order.queryOrderDetail(request)
    }

    override fun getRefundCardList(request: TransitRequest): ResponseWrap<TransitRefundCardListResponse> {
        return card.getRefundCardList(request)
    }

    /**
     * Takes its own request type, TransitPictureRequest, unlike most card calls.
     */
    override fun getPicture(request: TransitPictureRequest): ResponseWrap<TransitPictureResponse> {
        return card.getPicture(request)
    }

    override fun queryOrderList(request: TransitRequest): ResponseWrap<TransitOrderListResponse> {
        return order.queryOrderList(request)
    }

    override fun getRenewalPersonalCardFee(request: TransitRequest): ResponseWrap<TransitRenewalPersonalCardFeeResponse> {
        return card.getRenewalPersonalCardFee(request)
    }

    override fun getCardProgressList(request: TransitRequest): ResponseWrap<TransitCardProgressListResponse> {
        return card.getCardProgressList(request)
    }

    override fun getTopupFee(request: TransitRequest): ResponseWrap<TransitTopupFee> {
        return card.getTopupFee(request)
    }

    override fun uploadImage(request: TransitRequest): ResponseWrap<TransitUploadImageResponse> {
        return card.uploadImage(request)
    }

    override fun getCardProgressDetail(request: TransitRequest): ResponseWrap<TransitCardProgressDetail> {
        return card.getCardProgressDetail(request)
    }

    override fun getDigitalCard(request: TransitRequest): ResponseWrap<TransitDigitalCard> {
        return card.getDigitalCard(request)
    }

    /**
     * Registration is a card call, not an order call, even though it returns a fee type.
     */
    override fun registerAnonymousCard(request: TransitRequest): ResponseWrap<TransitRegisterAnonymousCardFee> {
        return card.registerAnonymousCard(request)
    }

    override fun submitRenewalPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitSubmitRenewalPersonalCardInfoResponse> {
        return card.submitRenewalPersonalCardInfo(request)
    }

    /**
     * Same request and response types as createOrder, forwarded to the delegate's separate
     * createOrderV2 method.
     */
    override fun createOrderV2(request: GenerateOrderRequest): ResponseWrap<GenerateOrderResponse> {
        return order.createOrderV2(request)
    }

    override fun applyPersonalCardFee(request: TransitRequest): ResponseWrap<TransitApplyPersonalCardFeeResponse> {
        return card.applyPersonalCardFee(request)
    }

    override fun getResettingPinInfo(request: TransitRequest): ResponseWrap<TransitResettingPinInfoResponse> {
        return card.getResettingPinInfo(request)
    }

    /**
     * Takes a GTSCommandsRequest instead of a TransitRequest; the card delegate receives it
     * unchanged.
     */
    override fun sendGtsCommands(request: GTSCommandsRequest): ResponseWrap<GTSCommandsResponse> {
        return card.sendGtsCommands(request)
    }

    /**
     * Application and renewal reads and submits all stay on the card delegate.
     */
    override fun getApplicationPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitApplicationPersonalCardInfoResponse> {
        return card.getApplicationPersonalCardInfo(request)
    }

    override fun getRenewalPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitRenewalPersonalCardInfoResponse> {
        return card.getRenewalPersonalCardInfo(request)
    }

    override fun sendUntypedCommand(request: TransitRequest): ResponseWrap<Any> {
        return card.sendUntypedCommand(request)
    }

    override fun submitApplicationPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitSubmitApplicationPersonalCardInfoResponse> {
        return card.submitApplicationPersonalCardInfo(request)
    }

    /**
     * Along with getApplyPersonalConfiguration, one of only two calls that take no argument.
     */
    override fun fetchUntypedResult(): ResponseWrap<Any> {
        return card.fetchUntypedResult()
    }
}
