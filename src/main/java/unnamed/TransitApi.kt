/*
 * Declares the card and order calls that the transit facade serves, each returning a ResponseWrap
 * of its typed reply. The order calls repeat OrderApi's signatures one for one, so a change to one
 * interface must be copied to the other by hand. Four members return ResponseWrap<Any>, which
 * leaves the caller to read an untyped body.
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

/** The transit back end as the SDK's facade serves it (card calls and order calls). */
interface TransitApi {
    /**
     * Most card calls take the generic TransitRequest; only the picture, order creation and GTS
     * calls use request types of their own.
     */
    fun getPhysicalCard(request: TransitRequest): ResponseWrap<TransitPhysicalCard>
    /**
     * Takes no request; fetchUntypedResult is the only other call without one.
     */
    fun getApplyPersonalConfiguration(): ResponseWrap<TransitApplyPersonalConfiguration>
    /**
     * The reply body is typed Any, so the caller must cast or reparse it.
     */
    fun submitUntypedRequest(request: TransitRequest): ResponseWrap<Any>
    fun getAccountCardList(request: TransitRequest): ResponseWrap<TransitGetAccountCardListResponse>
    fun queryUntypedResult(request: TransitRequest): ResponseWrap<Any>
    /**
     * Same signature as OrderApi.createOrder.
     */
    fun createOrder(request: GenerateOrderRequest): ResponseWrap<GenerateOrderResponse>
    /**
     * Same signature as OrderApi.queryStatus.
     */
    fun queryStatus(request: TransitRequest): ResponseWrap<StatusResponse>
    fun getPurchaseProductFee(request: TransitRequest): ResponseWrap<TransitPurchaseProductFeeResponse>
    /**
     * Same signature as OrderApi.queryOrderDetail.
     */
    fun queryOrderDetail(request: TransitRequest): ResponseWrap<TransitOrderDetail>
    fun getRefundCardList(request: TransitRequest): ResponseWrap<TransitRefundCardListResponse>
    /**
     * The picture call takes TransitPictureRequest rather than the generic request.
     */
    fun getPicture(request: TransitPictureRequest): ResponseWrap<TransitPictureResponse>
    /**
     * Same signature as OrderApi.queryOrderList.
     */
    fun queryOrderList(request: TransitRequest): ResponseWrap<TransitOrderListResponse>
    /**
     * Renewal has a fee call, an info call and a submit call, spread through this interface.
     */
    fun getRenewalPersonalCardFee(request: TransitRequest): ResponseWrap<TransitRenewalPersonalCardFeeResponse>
    /**
     * Card progress comes as a list here and as a single detail in getCardProgressDetail.
     */
    fun getCardProgressList(request: TransitRequest): ResponseWrap<TransitCardProgressListResponse>
    fun getTopupFee(request: TransitRequest): ResponseWrap<TransitTopupFee>
    /**
     * Image upload goes through the generic TransitRequest, not through a dedicated request type.
     */
    fun uploadImage(request: TransitRequest): ResponseWrap<TransitUploadImageResponse>
    fun getCardProgressDetail(request: TransitRequest): ResponseWrap<TransitCardProgressDetail>
    fun getDigitalCard(request: TransitRequest): ResponseWrap<TransitDigitalCard>
    fun registerAnonymousCard(request: TransitRequest): ResponseWrap<TransitRegisterAnonymousCardFee>
    fun submitRenewalPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitSubmitRenewalPersonalCardInfoResponse>
    /**
     * Shares createOrder's request and reply types and matches OrderApi.createOrderV2.
     */
    fun createOrderV2(request: GenerateOrderRequest): ResponseWrap<GenerateOrderResponse>
    /**
     * Personal card application has a fee call, an info call and a submit call, spread through
     * this interface.
     */
    fun applyPersonalCardFee(request: TransitRequest): ResponseWrap<TransitApplyPersonalCardFeeResponse>
    fun getResettingPinInfo(request: TransitRequest): ResponseWrap<TransitResettingPinInfoResponse>
    /**
     * GTS commands have their own request and reply types, unlike sendUntypedCommand, which sends
     * a TransitRequest and gets Any back.
     */
    fun sendGtsCommands(request: GTSCommandsRequest): ResponseWrap<GTSCommandsResponse>
    fun getApplicationPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitApplicationPersonalCardInfoResponse>
    fun getRenewalPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitRenewalPersonalCardInfoResponse>
    /**
     * The reply body is typed Any, as with the other untyped calls.
     */
    fun sendUntypedCommand(request: TransitRequest): ResponseWrap<Any>
    fun submitApplicationPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitSubmitApplicationPersonalCardInfoResponse>
    /**
     * Takes no request and returns an untyped body.
     */
    fun fetchUntypedResult(): ResponseWrap<Any>
}
