/*
 * Declares the calls the transit backend exposes, each returning a ResponseWrap. Twenty of the
 * twenty-four methods carry a concrete payload type, and four return ResponseWrap<Any>. Two
 * methods take no argument, so they send no caller-supplied data.
 */
package unnamed

import com.elterix.transit.rta.api.GTSCommandsRequest
import com.elterix.transit.rta.api.GTSCommandsResponse
import com.elterix.transit.rta.module.transit.TransitApplicationPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitApplyPersonalCardFeeResponse
import com.elterix.transit.rta.module.transit.TransitApplyPersonalConfiguration
import com.elterix.transit.rta.module.transit.TransitCardProgressDetail
import com.elterix.transit.rta.module.transit.TransitCardProgressListResponse
import com.elterix.transit.rta.module.transit.TransitDigitalCard
import com.elterix.transit.rta.module.transit.TransitGetAccountCardListResponse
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
 * Blocking transit backend calls. Each returns a ResponseWrap whose payload type matches one
 * TypeToken class in this package; adding a method needs a matching token for Gson to parse the
 * payload. Methods returning ResponseWrap<Any> give untyped payloads, so callers must inspect the
 * structure themselves. Most methods take a TransitRequest; getPicture and sendGtsCommands take
 * their own request types.
 */
interface TransitService {

    /**
     * Takes a generic TransitRequest, and its untyped payload corresponds to one of the four
     * UntypedResponseType tokens.
     */
    fun sendUntypedCommand(data: TransitRequest): ResponseWrap<Any>

    /**
     * Payload matches GtsCommandsResponseType.
     */
    fun sendGtsCommands(data: GTSCommandsRequest): ResponseWrap<GTSCommandsResponse>

    /**
     * Takes no arguments and returns an untyped payload.
     */
    fun fetchUntypedResult(): ResponseWrap<Any>

    /**
     * Payload matches AccountCardListResponseType.
     */
    fun getAccountCardList(data: TransitRequest): ResponseWrap<TransitGetAccountCardListResponse>

    /**
     * Takes no arguments, and its payload matches the internal
     * ApplyPersonalConfigurationResponseType.
     */
    fun getApplyPersonalConfiguration(): ResponseWrap<TransitApplyPersonalConfiguration>

    /**
     * Payload matches SubmitApplicationPersonalCardInfoResponseType, not the token of the get call
     * below.
     */
    fun submitApplicationPersonalCardInfo(data: TransitRequest): ResponseWrap<TransitSubmitApplicationPersonalCardInfoResponse>

    /**
     * Payload matches ApplicationPersonalCardInfoResponseType.
     */
    fun getApplicationPersonalCardInfo(data: TransitRequest): ResponseWrap<TransitApplicationPersonalCardInfoResponse>

    /**
     * Payload matches TopupFeeResponseType.
     */
    fun getTopupFee(data: TransitRequest): ResponseWrap<TransitTopupFee>

    /**
     * Payload matches RenewalPersonalCardInfoResponseType.
     */
    fun getRenewalPersonalCardInfo(data: TransitRequest): ResponseWrap<TransitRenewalPersonalCardInfoResponse>

    /**
     * Payload matches the internal RefundCardListResponseType.
     */
    fun getRefundCardList(data: TransitRequest): ResponseWrap<TransitRefundCardListResponse>

    /**
     * Payload matches the internal PhysicalCardResponseType.
     */
    fun getPhysicalCard(data: TransitRequest): ResponseWrap<TransitPhysicalCard>

    /**
     * Payload matches ApplyPersonalCardFeeResponseType.
     */
    fun applyPersonalCardFee(data: TransitRequest): ResponseWrap<TransitApplyPersonalCardFeeResponse>

    /**
     * Payload matches the internal DigitalCardResponseType.
     */
    fun getDigitalCard(data: TransitRequest): ResponseWrap<TransitDigitalCard>

    /**
     * Payload matches RenewalPersonalCardFeeResponseType.
     */
    fun getRenewalPersonalCardFee(data: TransitRequest): ResponseWrap<TransitRenewalPersonalCardFeeResponse>

    /**
     * Takes a TransitRequest and returns an untyped payload, like sendUntypedCommand.
     */
    fun queryUntypedResult(data: TransitRequest): ResponseWrap<Any>

    /**
     * Payload matches CardProgressListResponseType.
     */
    fun getCardProgressList(data: TransitRequest): ResponseWrap<TransitCardProgressListResponse>

    /**
     * Payload matches SubmitRenewalPersonalCardInfoResponseType.
     */
    fun submitRenewalPersonalCardInfo(data: TransitRequest): ResponseWrap<TransitSubmitRenewalPersonalCardInfoResponse>

    /**
     * Payload matches the internal PurchaseProductFeeResponseType.
     */
    fun getPurchaseProductFee(data: TransitRequest): ResponseWrap<TransitPurchaseProductFeeResponse>

    /**
     * Payload matches the internal CardProgressDetailResponseType.
     */
    fun getCardProgressDetail(data: TransitRequest): ResponseWrap<TransitCardProgressDetail>

    /**
     * Payload matches the internal ResettingPinInfoResponseType.
     */
    fun getResettingPinInfo(data: TransitRequest): ResponseWrap<TransitResettingPinInfoResponse>

    /**
     * Fourth untyped call, taking a TransitRequest.
     */
    fun submitUntypedRequest(data: TransitRequest): ResponseWrap<Any>

    /**
     * Payload matches the internal UploadImageResponseType.
     */
    fun uploadImage(data: TransitRequest): ResponseWrap<TransitUploadImageResponse>

    /**
     * Payload matches PictureResponseType.
     */
    fun getPicture(data: TransitPictureRequest): ResponseWrap<TransitPictureResponse>

    /**
     * Payload type TransitRegisterAnonymousCardFee matches RegisterAnonymousCardFeeResponseType.
     */
    fun registerAnonymousCard(data: TransitRequest): ResponseWrap<TransitRegisterAnonymousCardFee>

}
