/*
 * Holds the mutable data of one Adyen payment flow: token, action, redirect URL, preauth data,
 * error code and payment provider. All fields start null and change only through the setters and
 * clear methods. getPreauthPaymentData builds a default on first use and caches it. A later clear
 * or set changes what the next call returns.
 */
package payment2

import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.threeds2.ThreeDS2Service
import com.aldenor.shell.dto.StartRideRequestDTO
import com.aldenor.shell.network.api.dto.ApiErrorDTO
import network.DeviceIdentity

class AdyenPaymentState(
    private val returnUrlProvider: AdyenPaymentMapper,
    private val deviceInfoProvider: DeviceIdentity,
) {
    companion object
    private var paymentToken: String? = null
    private var action: Action? = null
    private var redirectUrl: String? = null
    private var preauthPaymentData: StartRideRequestDTO.PreauthPaymentData? = null
    private var errorCode: Int? = null
    private var paymentProvider: ApiErrorDTO.PaymentProvider? = null

    /**
     * If nothing is stored, it builds ADYEN_CREDIT_CARD data with a null method type and token.
     * The payload holds null, "Android", the mapper's return URL, the ThreeDS2 SDK version and the
     * device id. That object is cached, so repeat calls return the same one until it is cleared or
     * replaced.
     */
    fun getPreauthPaymentData(): StartRideRequestDTO.PreauthPaymentData { val d = preauthPaymentData; if (d != null) return d; return StartRideRequestDTO.PreauthPaymentData(ApiErrorDTO.PaymentProvider.ADYEN_CREDIT_CARD, null, null, StartRideRequestDTO.PreauthPaymentDataPayload(null, "Android", returnUrlProvider.getReturnUrl(), ThreeDS2Service.INSTANCE.sdkVersion, deviceInfoProvider.deviceId)).also { preauthPaymentData = it } }

    fun getToken(): String? = paymentToken
    fun getAction(): Action? = action
    fun getRedirectUrl(): String? = redirectUrl
    fun getPaymentProvider(): ApiErrorDTO.PaymentProvider? = paymentProvider
    fun getErrorCode(): Int? = errorCode
    /**
     * Overwrites any cached value, including the built-in default.
     */
    fun setPreauthPaymentData(newPaymentProvider: ApiErrorDTO.PaymentProvider, paymentMethodType: String?, paymentMethodToken: String?, payload: StartRideRequestDTO.PreauthPaymentDataPayload) { preauthPaymentData = StartRideRequestDTO.PreauthPaymentData(newPaymentProvider, paymentMethodType, paymentMethodToken, payload) }
    fun setAction(newAction: Action?) { action = newAction }
    fun setToken(newToken: String?) { paymentToken = newToken }
    fun setRedirectUrl(newRedirectUrl: String?) { redirectUrl = newRedirectUrl }
    fun setPaymentProvider(newPaymentProvider: ApiErrorDTO.PaymentProvider?) { paymentProvider = newPaymentProvider }
    /**
     * Accepts only a non-null Int; clearErrorCode is the only way back to null.
     */
    fun setErrorCode(newErrorCode: Int) { errorCode = newErrorCode }
    /**
     * The next getPreauthPaymentData call rebuilds the default, reading the return URL and device
     * id again.
     */
    fun clearPreauthPaymentData() { preauthPaymentData = null }
    fun clearErrorCode() { errorCode = null }
}
