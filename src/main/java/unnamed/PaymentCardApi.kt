/*
 * Declares the payment card calls: linking and unlinking a card, listing cards, and the
 * one-time-password steps for linking, unlinking and paying. Unlike the order calls, none of these
 * return a ResponseWrap, so callers never see the raw response.
 */
package unnamed

import com.elterix.transit.rta.module.payment.LinkPaymentCardTokenRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardOTPRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardTokenResponse
import com.elterix.transit.rta.module.payment.TransitPayOTPRequest
import com.elterix.transit.rta.module.payment.PelnoDorCardListRequest
import com.elterix.transit.rta.module.payment.PelnoDorCardListResponse
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardOTPRequest
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardOTPResponse
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardRequest
import com.elterix.transit.rta.module.payment.TransitVerifyPayOTPRequest

/** The payment card calls of the transit back end. */
interface PaymentCardApi {
    /**
     * Several calls report only a Boolean, so no reply body comes back from them.
     */
    fun unlinkPaymentCard(request: TransitUnlinkPaymentCardRequest): Boolean
    fun linkPaymentCard(request: TransitLinkPaymentCardRequest): Boolean
    fun payOtp(request: TransitPayOTPRequest): Boolean
    fun listPaymentCards(request: PelnoDorCardListRequest): PelnoDorCardListResponse
    /**
     * The link token request has its own request and reply types, unlike the Boolean link call.
     */
    fun requestLinkPaymentCardToken(request: LinkPaymentCardTokenRequest): TransitLinkPaymentCardTokenResponse
    fun verifyLinkPaymentCardOtp(request: TransitLinkPaymentCardOTPRequest): Boolean
    /**
     * Unlike unlinkPaymentCard, the OTP step of unlinking returns a response object rather than a
     * Boolean.
     */
    fun unlinkPaymentCardOtp(request: TransitUnlinkPaymentCardOTPRequest): TransitUnlinkPaymentCardOTPResponse
    fun verifyPayOtp(request: TransitVerifyPayOTPRequest): Boolean
}
