/*
 * Wraps the transit server API (Apis.transit) and the NFC card reader (NfcHelper) behind blocking
 * methods, each of which has a callback overload that hands the blocking call to applyDispatch.
 * The blocking server and card methods share one flow: a null request becomes a TransitException
 * with ERROR_PARAMS, req.checkParams() validates it, the call runs, the payload is cast to the
 * result type, and checkResponse() runs on it when it is a TransitResponse. Order-creating methods
 * instead turn the API payload into a response with buildResponse(), fail with ERROR_RESPONSE when
 * that is null, and cast it to the order type matching the request. Any TransitException raised
 * along the way is reported through collectLog and then rethrown unchanged, while other exception
 * types pass through unreported. The class has no fields, so the listener and dispatch state live
 * in NfcHelper rather than here.
 */
package com.elterix.transit.rta.module.transit

import android.app.Activity
import android.content.Intent
import android.nfc.Tag
import com.elterix.logan.Logan
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitNfcStatus
import com.elterix.transit.rta.applyDispatch
import com.elterix.transit.rta.api.Apis
import com.elterix.transit.rta.api.ErrorLog
import com.elterix.transit.rta.api.GenerateOrderResponse
import com.elterix.transit.rta.api.LogBusinessType
import com.elterix.transit.rta.api.StatusResponse
import com.elterix.transit.rta.module.TransitBean
import com.elterix.transit.rta.nfc.NfcHelper
import unnamed.TransitApiClient

/**
 * Has no fields and no constructor parameters, so instances are interchangeable; anything kept
 * between calls sits behind NfcHelper.getInstance() and the Apis objects.
 */
class TransitInstance : TransitBean {

    @Throws(TransitException::class)
    fun getApplyPersonalCardConfiguration(): TransitApplyPersonalConfiguration? {
        // The caller supplies no request here, so a default one is made only for checkParams() and
        // for collectLog to serialize on failure; the configuration API call takes no arguments
        // and never sees it.
        val request: TransitRequest = TransitRequestDefaultImpl()
        return try {
            // A TransitException from checkParams() skips the network call and goes to the catch
            // below, so invalid parameters are reported through collectLog the same way as
            // server-side failures.
            request.checkParams()
            (Apis.transit.getApplyPersonalConfiguration().checkResult().data() as TransitApplyPersonalConfiguration?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            // Reporting comes before the rethrow so the caller still receives the original
            // exception object; collectLog swallows its own failures, so a failed upload cannot
            // replace this error.
            collectLog(e, request)
            throw e
        }
    }

    /**
     * Reads the card over NFC instead of asking the server: the result is whatever NfcHelper
     * decodes from req.tag for req.account.
     */
    @Throws(TransitException::class)
    fun getPhysicalCard(req: TransitGetPhysicalCardRequest?): TransitPhysicalCard? {
        return try {
            // The guard throws inside the try, so the catch reports it with a null request, for
            // which collectLog sends no body. The same guard opens every request-taking blocking
            // method below except getPicture.
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            // checkResponse() runs only when the result is a TransitResponse; a null result is
            // returned as null without any error.
            NfcHelper.getInstance().readCommonFromTag(req.tag, req.account)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            // req is null here when the guard above fired; collectLog takes a nullable request and
            // then sends a null body.
            collectLog(e, req)
            throw e
        }
    }

    /**
     * Sends the caller's request object itself to queryOrderList, with no conversion step, unlike
     * getAccountCardList below.
     */
    @Throws(TransitException::class)
    fun getOrderList(req: TransitOrderListRequest?): TransitOrderListResponse? {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            // data() is cast with an unsafe as to the nullable result type: null passes through,
            // but a payload of another type throws ClassCastException, which this catch does not
            // handle and so is never reported.
            req.checkParams()
            (Apis.transit.queryOrderList(req).checkResult().data() as TransitOrderListResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    /**
     * Same guard, validation and reporting as getOrderList, against queryOrderDetail; a null
     * payload returns null rather than failing.
     */
    @Throws(TransitException::class)
    fun getOrderDetail(req: TransitOrderDetailRequest?): TransitOrderDetail? {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.queryOrderDetail(req).checkResult().data() as TransitOrderDetail?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    /**
     * checkParams() validates the caller's object, while builderGetAccountCardListRequest()
     * produces the separate body that is actually sent; on failure collectLog serializes the
     * caller's object, not the built one.
     */
    @Throws(TransitException::class)
    fun getAccountCardList(req: TransitGetAccountCardListRequest?): TransitGetAccountCardListResponse? {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getAccountCardList(req.builderGetAccountCardListRequest())
                .checkResult().data() as TransitGetAccountCardListResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    /**
     * Overloaded with the digital-card version below: TransitGetAccountPhysicalCardRequest goes to
     * the getPhysicalCard endpoint and TransitGetAccountDigitalCardRequest to getDigitalCard.
     * Since both parameters are nullable, a bare null argument is ambiguous and does not compile
     * without a typed value.
     */
    @Throws(TransitException::class)
    fun getAccountCardDetail(req: TransitGetAccountPhysicalCardRequest?): TransitPhysicalCard? {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getPhysicalCard(req.builderGetAccountCardDetailRequest())
                .checkResult().data() as TransitPhysicalCard?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    // 生成储值支付订单
    @Throws(TransitException::class)
    fun generateOrder(req: TransitTopupOrderRequest?): TransitTopupOrderResponse? {
        // Unlike the query methods, a null result is an error here: order creation either returns
        // a response object or throws ERROR_RESPONSE.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            // The createOrderV2 body comes from the request's builderGenerateOrderRequest(), and
            // buildResponse() on the payload yields a general response whose concrete class
            // decides the cast below.
            val response = Apis.transit.createOrderV2(req.builderGenerateOrderRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            // checkResponse() runs on the built response before the cast; if buildResponse()
            // produced something other than TransitPhysicalTopupOrderResponse, the cast throws
            // ClassCastException, which bypasses the catch and collectLog.
            response.checkResponse()
            (response as TransitPhysicalTopupOrderResponse)
                .run {
                    // The caller gets a new TransitTopupOrderResponse holding only these five
                    // fields copied from the physical topup response, and that new object is
                    // checked again by the trailing checkResponse().
                    TransitTopupOrderResponse(
                        orderNumber,
                        paymentChannel,
                        paymentUrl,
                        expiryTime,
                        orderType
                    )
                }
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    // 上报错误日志，上报失败只写本地日志
    private fun collectLog(e: TransitException, req: TransitRequest?) {
        // Sends a one-element list with an ErrorLog of type OTHERS carrying the exception and the
        // request body serialized with TransitApiClient.gson; a null request gives a null body.
        try {
            Apis.common.collectLog(
                listOf(
                    ErrorLog(
                        LogBusinessType.OTHERS,
                        e,
                        req?.getBody(TransitApiClient.gson)
                    )
                )
            )
        } catch (error: Throwable) {
            // Catching Throwable keeps any failure inside reporting, including one from getBody
            // serialization, from escaping the caller's catch block and masking the
            // TransitException it is about to rethrow.
            Logan.error("collectLog error:${error.message}")
        }
    }

    /**
     * Sends the cancel request to queryStatus and returns its status flag; a null status reads as
     * false, so true comes back only when the server reports status true.
     */
    @Throws(TransitException::class)
    fun cancelOrder(req: TransitCancelOrderRequest?): Boolean {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.queryStatus(req).checkResult().data().status ?: false)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    /**
     * Callback form: applyDispatch receives the blocking cancelOrder as a lambda with the
     * callback, so the guard, validation and reporting above still apply to it.
     */
    fun cancelOrder(req: TransitCancelOrderRequest?, callback: TransitCallback<Boolean>) {
        applyDispatch(callback) { cancelOrder(req) }
    }

    @Throws(TransitException::class)
    fun getAccountCardDetail(req: TransitGetAccountDigitalCardRequest?): TransitDigitalCard? {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getDigitalCard(req.builderGetAccountCardDetailRequest())
                .checkResult().data() as TransitDigitalCard?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    /**
     * The Boolean is the isSuccess flag of the checked result from submitUntypedRequest; no
     * payload is read.
     */
    @Throws(TransitException::class)
    fun deleteCardProgress(req: TransitDeleteCardProgressRequest?): Boolean {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            Apis.transit.submitUntypedRequest(req)
                .checkResult().isSuccess
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun deleteCardProgress(
        req: TransitDeleteCardProgressRequest?,
        callback: TransitCallback<Boolean>
    ) {
        // Resolves to the blocking deleteCardProgress because req has the same request type.
        applyDispatch(callback) { deleteCardProgress(req) }
    }

    /**
     * Validated on the caller's request but sent as the object built by buildRequest(); a failure
     * log still carries the caller's request.
     */
    @Throws(TransitException::class)
    fun getCardProgressDetail(req: TransitGetCardProgressDetailRequest?): TransitCardProgressDetail? {

        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getCardProgressDetail(req.buildRequest())
                .checkResult().data() as TransitCardProgressDetail?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    /**
     * The caller's request object goes directly to getCardProgressList, and the payload is cast to
     * TransitCardProgressListResponse.
     */
    @Throws(TransitException::class)
    fun getCardProgressList(req: TransitCardProgressListRequest?): TransitCardProgressListResponse? {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getCardProgressList(req).checkResult().data() as TransitCardProgressListResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    // 查询开卡信息
    @Throws(TransitException::class)
    fun getApplicationPersonalCardInfo(req: TransitApplicationPersonalCardInfoRequest?): TransitApplicationPersonalCardInfoResponse? {
        // Same flow as the other queries; the caller's request is sent unchanged and the payload
        // cast to TransitApplicationPersonalCardInfoResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getApplicationPersonalCardInfo(req).checkResult().data()
                    as TransitApplicationPersonalCardInfoResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    // 查询充值手续费
    @Throws(TransitException::class)
    fun getTopupFee(req: TransitTopupFeeRequest?): TransitTopupFee? {
        // Sends the body from buildFeeRequest() to getTopupFee and casts the payload to
        // TransitTopupFee; a null payload comes back as null.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getTopupFee(req.buildFeeRequest())
                .data() as TransitTopupFee?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    /**
     * Same shape as getTopupFee, against applyPersonalCardFee with the buildFeeRequest() body.
     */
    @Throws(TransitException::class)
    fun getApplyPersonalCardFee(req: TransitApplyPersonalCardFeeRequest?): TransitApplyPersonalCardFeeResponse? {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.applyPersonalCardFee(req.buildFeeRequest())
                .data() as TransitApplyPersonalCardFeeResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun getApplyPersonalCardFee(
        req: TransitApplyPersonalCardFeeRequest?,
        callback: TransitCallback<TransitApplyPersonalCardFeeResponse>
    ) {
        applyDispatch(callback) { getApplyPersonalCardFee(req) }
    }

    /**
     * This and the following generateOrder overloads share the topup version's steps but return
     * the built response itself after the cast rather than copying fields into a new object. The
     * request class picks the overload, so a bare null argument to generateOrder is ambiguous.
     */
    @Throws(TransitException::class)
    fun generateOrder(req: TransitApplyPersonalCardOrderRequest?): TransitApplyPersonalCardOrderResponse? {
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            // The overloads differ mainly in which builder supplies the createOrderV2 body:
            // builderGenerateOrderRequest() here, buildFeeRequest() for renewal, buildRequest()
            // for refund, parking and restore orders.
            val response = Apis.transit.createOrderV2(req.builderGenerateOrderRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            // checkResponse() runs twice on the same object, before and after the cast; a response
            // of another class makes the cast throw ClassCastException, which is not caught or
            // reported.
            response.checkResponse()
            (response as TransitApplyPersonalCardOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun generateOrder(
        req: TransitApplyPersonalCardOrderRequest?,
        callback: TransitCallback<TransitApplyPersonalCardOrderResponse>
    ) {
        applyDispatch(callback) { generateOrder(req) }
    }

    @Throws(TransitException::class)
    fun generateOrder(req: TransitPurchaseProductOrderRequest?): TransitPurchaseProductOrderResponse? {
        // Purchase order: body from builderGenerateOrderRequest(), result cast to
        // TransitPurchaseProductOrderResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            val response = Apis.transit.createOrderV2(req.builderGenerateOrderRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            response.checkResponse()
            (response as TransitPurchaseProductOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun generateOrder(
        req: TransitPurchaseProductOrderRequest?,
        callback: TransitCallback<TransitPurchaseProductOrderResponse>
    ) {
        applyDispatch(callback) { generateOrder(req) }
    }

    @Throws(TransitException::class)
    fun generateOrder(req: TransitRenewPersonalCardOrderRequest?): TransitRenewPersonalCardOrderResponse? {
        // Renewal order: the createOrderV2 body comes from the request's buildFeeRequest(), and
        // the result is cast to TransitRenewPersonalCardOrderResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            val response = Apis.transit.createOrderV2(req.buildFeeRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            response.checkResponse()
            (response as TransitRenewPersonalCardOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun generateOrder(
        req: TransitRenewPersonalCardOrderRequest?,
        callback: TransitCallback<TransitRenewPersonalCardOrderResponse>
    ) {
        applyDispatch(callback) { generateOrder(req) }
    }

    @Throws(TransitException::class)
    fun generateOrder(req: TransitRegisterAnonymousCardOrderRequest?): TransitRegisterAnonymousCardOrderResponse? {
        // Anonymous-card registration order: body from builderGenerateOrderRequest(), result cast
        // to TransitRegisterAnonymousCardOrderResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            val response = Apis.transit.createOrderV2(req.builderGenerateOrderRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            response.checkResponse()
            (response as TransitRegisterAnonymousCardOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun generateOrder(
        req: TransitRegisterAnonymousCardOrderRequest?,
        callback: TransitCallback<TransitRegisterAnonymousCardOrderResponse>
    ) {
        applyDispatch(callback) { generateOrder(req) }
    }

    @Throws(TransitException::class)
    fun generateOrder(req: TransitRefundPersonalCardOrderRequest?): TransitRefundPersonalCardOrderResponse? {
        // Personal-card refund order: body from buildRequest(), result cast to
        // TransitRefundPersonalCardOrderResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            val response = Apis.transit.createOrderV2(req.buildRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            response.checkResponse()
            (response as TransitRefundPersonalCardOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun generateOrder(
        req: TransitRefundPersonalCardOrderRequest?,
        callback: TransitCallback<TransitRefundPersonalCardOrderResponse>
    ) {
        applyDispatch(callback) { generateOrder(req) }
    }

    @Throws(TransitException::class)
    fun generateOrder(req: TransitParkingCardOrderRequest?): TransitParkingCardOrderResponse? {
        // Parking-card order: body from buildRequest(), result cast to
        // TransitParkingCardOrderResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            val response = Apis.transit.createOrderV2(req.buildRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            response.checkResponse()
            (response as TransitParkingCardOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun generateOrder(
        req: TransitParkingCardOrderRequest?,
        callback: TransitCallback<TransitParkingCardOrderResponse>
    ) {
        applyDispatch(callback) { generateOrder(req) }
    }

    @Throws(TransitException::class)
    fun generateOrder(req: TransitRestoreCardOrderRequest?): TransitRestoreCardOrderResponse? {
        // Restore-card order: body from buildRequest(), result cast to
        // TransitRestoreCardOrderResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            val response = Apis.transit.createOrderV2(req.buildRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            response.checkResponse()
            (response as TransitRestoreCardOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun generateOrder(
        req: TransitRestoreCardOrderRequest?,
        callback: TransitCallback<TransitRestoreCardOrderResponse>
    ) {
        applyDispatch(callback) { generateOrder(req) }
    }

    @Throws(TransitException::class)
    fun generateOrder(req: TransitRefundCardOrderRequest?): TransitRefundCardOrderResponse? {
        // Refund-card order: body from buildRequest(), result cast to
        // TransitRefundCardOrderResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            val response = Apis.transit.createOrderV2(req.buildRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            response.checkResponse()
            (response as TransitRefundCardOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun generateOrder(
        req: TransitRefundCardOrderRequest?,
        callback: TransitCallback<TransitRefundCardOrderResponse>
    ) {
        applyDispatch(callback) { generateOrder(req) }
    }

    /**
     * Delegates without the try/catch used elsewhere, so nothing thrown by the status lookup goes
     * through collectLog.
     */
    fun getNfcStatus(): TransitNfcStatus = NfcHelper.getInstance().getNfcStatus()

    fun registerTagDiscoverListener(callback: TransitCallback<Boolean>) {
        // The callback goes to the object from NfcHelper.getInstance(), the same one the NFC read
        // and write methods use; removeTagDiscoverListener clears it there.
        NfcHelper.getInstance().setCallback(callback)
    }

    fun removeTagDiscoverListener() {
        NfcHelper.getInstance().clearCallback()
    }

    /**
     * Returns the Tag carried by an NFC intent, or null, which the caller must handle before
     * building a tag-based request.
     */
    fun getAvailableTag(intent: Intent): Tag? =
        NfcHelper.getInstance().getTagFromIntent(intent)

    fun enableForegroundDispatch(activity: Activity, timeout: Int = 0) {
        // timeout defaults to 0 and is passed through unchanged; the matching disable call below
        // takes the same activity.
        NfcHelper.getInstance().enableForegroundDispatch(activity, timeout)
    }

    fun disableForegroundDispatch(activity: Activity) {
        // The helper method called here is disableForegroundDispatch2.
        NfcHelper.getInstance().disableForegroundDispatch2(activity)
    }

    // 查询充值手续费
    fun getTopupFee(req: TransitTopupFeeRequest?, callback: TransitCallback<TransitTopupFee>) {
        // Resolves to the blocking getTopupFee because the lambda passes only req.
        applyDispatch(callback) { getTopupFee(req) }
    }

    fun getRenewalPersonalCardFee(req: TransitRenewalPersonalCardFeeRequest?, callback: TransitCallback<TransitRenewalPersonalCardFeeResponse>) {
        // Calls the blocking getRenewalPersonalCardFee declared at the end of the class; Kotlin
        // member order does not affect resolution.
        applyDispatch(callback) { getRenewalPersonalCardFee(req) }
    }

    @Throws(TransitException::class)
    fun getRenewalPersonalCardInfo(req: TransitRenewalPersonalCardInfoRequest?): TransitRenewalPersonalCardInfoResponse? {
        // Sends the caller's request unchanged to getRenewalPersonalCardInfo and casts the payload
        // to TransitRenewalPersonalCardInfoResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getRenewalPersonalCardInfo(req).checkResult().data() as TransitRenewalPersonalCardInfoResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun getRenewalPersonalCardInfo(req: TransitRenewalPersonalCardInfoRequest?, callback: TransitCallback<TransitRenewalPersonalCardInfoResponse>) {
        applyDispatch(callback) { getRenewalPersonalCardInfo(req) }
    }

    @Throws(TransitException::class)
    fun getRefundCardList(req: TransitRefundCardListRequest?): TransitRefundCardListResponse? {
        // Sends the caller's request unchanged to getRefundCardList and casts the payload to
        // TransitRefundCardListResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getRefundCardList(req).checkResult().data() as TransitRefundCardListResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun getRefundCardList(req: TransitRefundCardListRequest?, callback: TransitCallback<TransitRefundCardListResponse>) {
        applyDispatch(callback) { getRefundCardList(req) }
    }

    fun getCardProgressList(req: TransitCardProgressListRequest?, callback: TransitCallback<TransitCardProgressListResponse>) {
        // Each callback overload in this block hands the blocking method of the same name, with
        // the same request, to applyDispatch.
        applyDispatch(callback) { getCardProgressList(req) }
    }

    fun getCardProgressDetail(req: TransitGetCardProgressDetailRequest?, callback: TransitCallback<TransitCardProgressDetail>) {
        applyDispatch(callback) { getCardProgressDetail(req) }
    }

    fun getOrderList(req: TransitOrderListRequest?, callback: TransitCallback<TransitOrderListResponse>) {
        applyDispatch(callback) { getOrderList(req) }
    }

    fun getOrderDetail(req: TransitOrderDetailRequest?, callback: TransitCallback<TransitOrderDetail>) {
        applyDispatch(callback) { getOrderDetail(req) }
    }

    fun getAccountCardList(req: TransitGetAccountCardListRequest?, callback: TransitCallback<TransitGetAccountCardListResponse>) {
        applyDispatch(callback) { getAccountCardList(req) }
    }

    fun getAccountCardDetail(req: TransitGetAccountPhysicalCardRequest?, callback: TransitCallback<TransitPhysicalCard>) {
        // Resolves to the physical-card blocking overload because req is typed
        // TransitGetAccountPhysicalCardRequest?.
        applyDispatch(callback) { getAccountCardDetail(req) }
    }

    fun linkCardToAccount(req: TransitLinkCardRequest?, callback: TransitCallback<Boolean>) {
        // The blocking linkCardToAccount it calls is declared further down.
        applyDispatch(callback) { linkCardToAccount(req) }
    }

    /**
     * Same flow as generateOrder, but against the regenerate endpoint. The result must cast to
     * PelnoDorOrderResponse.
     */
    @Throws(TransitException::class)
    fun regenerateOrder(req: TransitRegenerateOrderRequest?): PelnoDorOrderResponse? {
        // Null and validation errors follow the same path as in generateOrder, and a null from
        // buildResponse() becomes ERROR_RESPONSE.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            // Calls Apis.transit.createOrder with the buildRequest() body, whereas every
            // generateOrder overload here calls createOrderV2.
            val response = Apis.transit.createOrder(req.buildRequest())
                .data().buildResponse()
                ?: throw TransitException(
                    TransitErrorCode.ERROR_RESPONSE,
                    Transit.context.getString(R.string.transit_sdk_error_response_null)
                )
            response.checkResponse()
            (response as PelnoDorOrderResponse)
                .apply { checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    /**
     * Unlike most callback overloads, req is non-null here, although the blocking regenerateOrder
     * it calls accepts null.
     */
    fun regenerateOrder(req: TransitRegenerateOrderRequest, callback: TransitCallback<PelnoDorOrderResponse>) {
        applyDispatch(callback) { regenerateOrder(req) }
    }

    fun getAccountCardDetail(req: TransitGetAccountDigitalCardRequest?, callback: TransitCallback<TransitDigitalCard>) {
        // Resolves to the digital-card blocking overload because req is typed
        // TransitGetAccountDigitalCardRequest?.
        applyDispatch(callback) { getAccountCardDetail(req) }
    }

    fun generateOrder(req: TransitTopupOrderRequest?, callback: TransitCallback<TransitTopupOrderResponse>) {
        // Resolves to the topup generateOrder because req is typed TransitTopupOrderRequest?, so
        // the caller receives the copied TransitTopupOrderResponse.
        applyDispatch(callback) { generateOrder(req) }
    }

    @Throws(TransitException::class)
    fun getPurchaseTravelPassFee(req: TransitPurchaseProductFeeRequest?): TransitPurchaseProductFeeResponse? {
        // The travel-pass fee comes from getPurchaseProductFee with the buildFeeRequest() body and
        // is cast to TransitPurchaseProductFeeResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getPurchaseProductFee(req.buildFeeRequest())
                .data() as TransitPurchaseProductFeeResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun getPurchaseTravelPassFee(req: TransitPurchaseProductFeeRequest?, callback: TransitCallback<TransitPurchaseProductFeeResponse>) {
        applyDispatch(callback) { getPurchaseTravelPassFee(req) }
    }

    @Throws(TransitException::class)
    fun getPicture(req: TransitPictureRequest): TransitPictureResponse? {
        // req is non-null, so there is no null guard: checkParams() is the first step and
        // collectLog always receives the request.
        return try {
            req.checkParams()
            (Apis.transit.getPicture(req).checkResult().data() as TransitPictureResponse?)
                .apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun getPicture(req: TransitPictureRequest, callback: TransitCallback<TransitPictureResponse>) {
        applyDispatch(callback) { getPicture(req) }
    }

    fun getApplyPersonalCardConfiguration(callback: TransitCallback<TransitApplyPersonalConfiguration>) {
        // The configuration call needs no request, so only the callback is passed.
        applyDispatch(callback) { getApplyPersonalCardConfiguration() }
    }

    fun getPhysicalCard(req: TransitGetPhysicalCardRequest?, callback: TransitCallback<TransitPhysicalCard>) {
        // The card read then runs through applyDispatch, with NFC errors reported through
        // collectLog as in the blocking form.
        applyDispatch(callback) { getPhysicalCard(req) }
    }

    @Throws(TransitException::class)
    fun linkCardToAccount(req: TransitLinkCardRequest?): Boolean {
        // The Boolean is the isSuccess flag of the checked result from queryUntypedResult; no
        // payload is read.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            Apis.transit.queryUntypedResult(req)
                .checkResult().isSuccess
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    @Throws(TransitException::class)
    fun getRegisterAnonymousCardFee(req: TransitRegisterAnonymousCardFeeRequest?): TransitRegisterAnonymousCardFee? {
        // The anonymous-card fee comes from the registerAnonymousCard endpoint with the
        // buildFeeRequest() body, cast to TransitRegisterAnonymousCardFee.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.registerAnonymousCard(req.buildFeeRequest())
                .data() as TransitRegisterAnonymousCardFee?)
                .apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun getRegisterAnonymousCardFee(req: TransitRegisterAnonymousCardFeeRequest?, callback: TransitCallback<TransitRegisterAnonymousCardFee>) {
        applyDispatch(callback) { getRegisterAnonymousCardFee(req) }
    }

    fun getApplicationPersonalCardInfo(req: TransitApplicationPersonalCardInfoRequest?, callback: TransitCallback<TransitApplicationPersonalCardInfoResponse>) {
        applyDispatch(callback) { getApplicationPersonalCardInfo(req) }
    }

    @Throws(TransitException::class)
    fun getResettingPinInfo(req: TransitResettingPinInfoRequest?): TransitResettingPinInfoResponse? {
        // Sends the caller's request unchanged to getResettingPinInfo and casts the payload to
        // TransitResettingPinInfoResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getResettingPinInfo(req)
                .checkResult().data() as TransitResettingPinInfoResponse?)
                .apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun getResettingPinInfo(req: TransitResettingPinInfoRequest?, callback: TransitCallback<TransitResettingPinInfoResponse>) {
        applyDispatch(callback) { getResettingPinInfo(req) }
    }

    @Throws(TransitException::class)
    fun resetPin(req: TransitResetPinRequest?): Boolean {
        // Sends the request through sendUntypedCommand; the Boolean is the isSuccess flag of the
        // checked result.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            Apis.transit.sendUntypedCommand(req)
                .checkResult().isSuccess
                .apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun resetPin(req: TransitResetPinRequest?, callback: TransitCallback<Boolean>) {
        applyDispatch(callback) { resetPin(req) }
    }

    @Throws(TransitException::class)
    fun registerAnonymousPhysicalCard(req: TransitRegisterAnonymousPhysicalRequest?): Boolean {
        // Writes to the card through executeAccountCommands with the request's tag, account and
        // order number; the method returns true whenever that call returns, so a failure shows
        // only as a thrown exception.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            // A TransitException from the card command is reported and rethrown; any other
            // exception type escapes without a report.
            NfcHelper.getInstance().executeAccountCommands(req.tag, req.account, req.orderNumber)
            true.apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun registerAnonymousPhysicalCard(req: TransitRegisterAnonymousPhysicalRequest?, callback: TransitCallback<Boolean>) {
        applyDispatch(callback) { registerAnonymousPhysicalCard(req) }
    }

    @Throws(TransitException::class)
    fun topupPhysicalCard(req: TransitTopupPhysicalRequest?): Boolean {
        // Runs the same executeAccountCommands call as registerAnonymousPhysicalCard; only the
        // request class differs, and it supplies tag, account and orderNumber.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            NfcHelper.getInstance().executeAccountCommands(req.tag, req.account, req.orderNumber)
            true.apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun topupPhysicalCard(req: TransitTopupPhysicalRequest?, callback: TransitCallback<Boolean>) {
        applyDispatch(callback) { topupPhysicalCard(req) }
    }

    @Throws(TransitException::class)
    fun submitApplicationPersonalCardInfo(req: TransitSubmitApplicationPersonalCardInfoRequest?): TransitSubmitApplicationPersonalCardInfoResponse? {
        // Validated on the caller's request, sent as the body from buildSubmitRequest(), payload
        // cast to TransitSubmitApplicationPersonalCardInfoResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.submitApplicationPersonalCardInfo(req.buildSubmitRequest())
                .checkResult().data() as TransitSubmitApplicationPersonalCardInfoResponse?)
                .apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    @Throws(TransitException::class)
    fun submitRenewalPersonalCardInfo(req: TransitSubmitRenewalPersonalCardInfoRequest?): TransitSubmitRenewalPersonalCardInfoResponse? {
        // Same steps as the application submit, against submitRenewalPersonalCardInfo with its own
        // buildSubmitRequest() body.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.submitRenewalPersonalCardInfo(req.buildSubmitRequest())
                .checkResult().data() as TransitSubmitRenewalPersonalCardInfoResponse?)
                .apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    @Throws(TransitException::class)
    fun uploadImage(req: TransitUploadImageRequest?): TransitUploadImageResponse? {
        // The caller's request goes unchanged to uploadImage, and the payload is cast to
        // TransitUploadImageResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.uploadImage(req)
                .checkResult().data() as TransitUploadImageResponse?)
                .apply { (this as? TransitResponse?)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

    fun submitApplicationPersonalCardInfo(req: TransitSubmitApplicationPersonalCardInfoRequest?, callback: TransitCallback<TransitSubmitApplicationPersonalCardInfoResponse>) {
        // Callback forms for the submit and upload methods above, each passing its request
        // straight through.
        applyDispatch(callback) { submitApplicationPersonalCardInfo(req) }
    }

    fun submitRenewalPersonalCardInfo(req: TransitSubmitRenewalPersonalCardInfoRequest?, callback: TransitCallback<TransitSubmitRenewalPersonalCardInfoResponse>) {
        applyDispatch(callback) { submitRenewalPersonalCardInfo(req) }
    }

    fun uploadImage(req: TransitUploadImageRequest?, callback: TransitCallback<TransitUploadImageResponse>) {
        applyDispatch(callback) { uploadImage(req) }
    }

    @Throws(TransitException::class)
    fun getRenewalPersonalCardFee(req: TransitRenewalPersonalCardFeeRequest?): TransitRenewalPersonalCardFeeResponse? {
        // Blocking form used by the callback overload declared earlier; body from
        // buildFeeRequest(), payload cast to TransitRenewalPersonalCardFeeResponse.
        return try {
            if (req == null) {
                throw TransitException(
                    TransitErrorCode.ERROR_PARAMS,
                    Transit.context.getString(R.string.transit_sdk_error_request_null)
                )
            }
            req.checkParams()
            (Apis.transit.getRenewalPersonalCardFee(req.buildFeeRequest())
                .data() as TransitRenewalPersonalCardFeeResponse?)
                .apply { (this as? TransitResponse)?.checkResponse() }
        } catch (e: TransitException) {
            collectLog(e, req)
            throw e
        }
    }

}
