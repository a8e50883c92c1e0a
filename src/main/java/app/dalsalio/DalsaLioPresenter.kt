/*
 * Wraps one SDK payment instance behind TransitSdkFacade and ActivityHandler, turning each SDK
 * callback into a success lambda or an OperationResult.Failure. fetchData initializes the transit
 * SDK. Results of earlier steps are kept in private fields (link token response, unlink OTP
 * response, transaction ID, selected card) and read by later steps. Three replaying shared flows
 * publish the card selection, the transaction ID result and a successful payment to collectors.
 * Every onError call is made by handleError, which logs, reports exceptions to the crash tracker
 * and builds the Failure.
 */
package app.dalsalio

import android.app.Activity
import android.content.Intent
import appversion.AppVersionInfo
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitLang
import com.elterix.transit.rta.configuration.TransitAppSecretKeyHandler
import com.elterix.transit.rta.configuration.TransitConfiguration
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardOTPRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardTokenRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardTokenResponse
import com.elterix.transit.rta.module.payment.TransitPayRequest
import com.elterix.transit.rta.module.payment.PelnoDorInstance
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardOTPRequest
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardOTPResponse
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardRequest
import crashtracking.CrashTrackerWrapper
import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import kotlinx.coroutines.flow.MutableSharedFlow
import app.logging.Logger
import app.resources2.ResourceProvider
import results.CarrierLookupResult
import results.OperationResult
import results.TransactionIdResult
import app.transit.bridge.ActivityHandler
import app.transit.bridge.TransitSdkFacade

/**
 * Drives the nol card flows over one PelnoDorInstance: link (NFC tag, phone OTP, link),
 * unlink (OTP, unlink) and pay (transaction ID, NFC tag, pay). Each step reads state stored by the
 * step before, so the calls must come in that order.
 */
class DalsaLioPresenter(
    private val resourceProvider: ResourceProvider,
    private val appConfigProvider: AppVersionInfo,
    private val paymentInstance: PelnoDorInstance,
    private val crashTracker: CrashTrackerWrapper,
) : TransitSdkFacade, ActivityHandler {
    /**
     * Set by setConfig and read by getConfig; clearState resets it after every payment attempt,
     * whether or not it succeeded.
     */
    private var selectedNolCard: CarrierLookupResult? = null
    /**
     * Holds only the id of a TransactionIdResult.Success; startIntent needs it to build the pay
     * request.
     */
    private var transactionId: String? = null
    /**
     * Filled by the NFC link-token step and read by startPayment and requestAuth; nothing in this
     * class clears it.
     */
    private var linkTokenResponse: TransitLinkPaymentCardTokenResponse? = null
    /**
     * Filled by initialize when the unlink OTP request succeeds; requestRefund reads its card
     * number and token, and a successful unlink sets it back to null.
     */
    private var unlinkOtpResponse: TransitUnlinkPaymentCardOTPResponse? = null
    /**
     * With replay = 1, a collector that subscribes after the emit still receives the latest value;
     * the same holds for the two flows below.
     */
    private val transactionIdFlow: MutableSharedFlow<TransactionIdResult> = MutableSharedFlow(replay = 1)
    private val nfcRequestFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)
    /**
     * Only gets a value when a payment completes with result true; failures are reported through
     * onError instead.
     */
    private val selectedCardFlow: MutableSharedFlow<OperationResult> = MutableSharedFlow(replay = 1)

    @Throws(
        TransitException::class,
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    /**
     * TransitLang.valueOf needs the resource string to match an enum constant name exactly,
     * otherwise it throws IllegalArgumentException. The secret handler forwards the SDK's id to
     * appSecretProvider and returns its string, and debug mode follows the app's build flag.
     */
    override fun fetchData(appSecretProvider: (String) -> String) {
        Transit.initSDK(
            TransitConfiguration.Builder()
                .setLang(TransitLang.valueOf(resourceProvider.getString(ZalvoNoResources.transitLanguage)))
                .setAppID("YOUR_APP_ID")
                .setAppSecretKeyHandler(
                    TransitAppSecretKeyHandler { sdkId ->
                        appSecretProvider(sdkId)
                    }
                )
                .enableSandbox(false)
                .enableDebug(appConfigProvider.isDebug())
                .build()
        )
    }

    override fun getStatus(): MutableSharedFlow<OperationResult> =
        selectedCardFlow

    /**
     * Throws IllegalArgumentException before setConfig is called and again after clearState has
     * run.
     */
    override fun getConfig(): CarrierLookupResult =
        requireNotNull(selectedNolCard) { "Selected Nol card is null" }

    override fun getResult(): MutableSharedFlow<TransactionIdResult> =
        transactionIdFlow

    override fun isReady(): MutableSharedFlow<Boolean> =
        nfcRequestFlow

    override fun setConfig(zalvoNoCard: CarrierLookupResult) {
        selectedNolCard = zalvoNoCard
        // tryEmit does not suspend, so this non-suspending method can call it; the true value
        // tells collectors a card has been chosen.
        nfcRequestFlow.tryEmit(true)
    }

    override fun setListener(transactionIdResult: TransactionIdResult) {
        // Any result other than Success sets transactionId to null, but the result is still
        // emitted so collectors see the failure.
        transactionId = (transactionIdResult as? TransactionIdResult.Success)?.id
        transactionIdFlow.tryEmit(transactionIdResult)
    }

    override fun initialize(
        zalvoNoCard: CarrierLookupResult,
        onOtpRequested: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    ) {
        // Requests an unlink OTP using the phone, region code and card number of the given card.
        paymentInstance.getUnlinkPaymentCardOTP(
            TransitUnlinkPaymentCardOTPRequest.Builder()
                .setMobile(zalvoNoCard.phoneNumber)
                .setRegionCode(zalvoNoCard.mobileCode)
                .setCardNumber(zalvoNoCard.nolCardNumber)
                .build(),
            object : TransitCallback<TransitUnlinkPaymentCardOTPResponse> {
                override fun onSuccess(result: TransitUnlinkPaymentCardOTPResponse) {
                    // Only when checkResponse() returns true is the response stored for
                    // requestRefund; otherwise the caller gets a Failure with no code.
                    if (result.checkResponse()) {
                        setUnlinkOtpResponse(result)
                        onOtpRequested()
                    } else {
                        handleError(
                            errorExplanation =
                            "Submit phone number: Get unlink payment card OTP failed: result=false",
                            onFailure = onError
                        )
                    }
                }

                override fun onFail(e: TransitException) {
                    handleError(
                        errorExplanation = "Submit phone number: Get unlink payment card OTP failed",
                        e = e,
                        onFailure = onError
                    )
                }
            }
        )
    }

    override fun requestRefund(
        otpCode: String,
        onSuccess: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    ) {
        // Missing data is reported to the caller before the argument check fails
        val cardNumber = requireNotNull(unlinkOtpResponse?.cardNumber) {
            handleError(
                errorExplanation = "Unlink payment card failed: Card number is null",
                onFailure = onError
            )
        }
        // If either stored value is null, onError receives a Failure and requireNotNull then
        // throws IllegalArgumentException out of this call, so no unlink request is sent.
        val unlinkToken = requireNotNull(unlinkOtpResponse?.unlinkToken) {
            handleError(
                errorExplanation = "Unlink payment card failed: Unlink payment card token is null",
                onFailure = onError
            )
        }
        paymentInstance.unlinkPaymentCard(
            TransitUnlinkPaymentCardRequest.Builder()
                .setOTPCode(otpCode)
                .setUnlinkPaymentCardToken(unlinkToken)
                .setCardNumber(cardNumber)
                .build(),
            object : TransitCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    handleUnlinkResult(
                        success = result,
                        onSuccess = onSuccess,
                        onError = onError
                    )
                }

                override fun onFail(e: TransitException) {
                    handleError(
                        errorExplanation = "Unlink payment card failed",
                        e = e,
                        onFailure = onError
                    )
                }
            }
        )
    }

    /**
     * Clearing the unlink OTP response on success means a second requestRefund needs a new
     * initialize call first.
     */
    private fun handleUnlinkResult(
        success: Boolean,
        onSuccess: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    ) {
        if (success) {
            setUnlinkOtpResponse(unlinkOtpResponse = null)
            onSuccess()
        } else {
            handleError(
                errorExplanation = "Unlink payment card failed: result=false",
                onFailure = onError
            )
        }
    }

    /**
     * Reads the NFC tag from the intent and asks the SDK for a link-card token, which startPayment
     * and requestAuth need.
     */
    override fun startActivityForResult(
        intent: Intent,
        onTorvaDor: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    ) {
        try {
            // getAvailableTag may return null; the elvis branch reports a Failure and the let
            // block returns from the whole method, so tag is non-null below.
            val tag = paymentInstance.getAvailableTag(intent) ?:
                handleError(
                    errorExplanation = "Submit card NFC tag failed: NFC tag is null",
                    onFailure = onError
                ).let {
                    return
                }
            paymentInstance.getLinkPaymentCardToken(
                TransitLinkPaymentCardTokenRequest.Builder()
                    .setTag(tag)
                    .build(),
                object : TransitCallback<TransitLinkPaymentCardTokenResponse> {
                    // The response is stored without checking its token; startPayment and
                    // requestAuth check linkToken for null themselves.
                    override fun onSuccess(result: TransitLinkPaymentCardTokenResponse) {
                        setLinkTokenResponse(result)
                        onTorvaDor()
                    }

                    override fun onFail(e: TransitException) {
                        handleError(
                            errorExplanation = "Submit card NFC tag failed",
                            e = e,
                            onFailure = onError
                        )
                    }
                }
            )
        } catch (e: Exception) {
            // Catches exceptions thrown while the try block runs, for example from
            // getAvailableTag; because e is passed, it is also sent to the crash tracker.
            handleError(
                errorExplanation = "Submit card NFC tag failed",
                e = e,
                onFailure = onError
            )
        }
    }

    /**
     * Pays with the stored transaction ID and the NFC tag from the intent; setListener must have
     * received a Success first.
     */
    override fun startIntent(
        intent: Intent,
        onSuccess: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    ) {
        // A null transaction ID reports a Failure and then throws IllegalArgumentException, before
        // the intent is read.
        val currentTransactionId = requireNotNull(transactionId) {
            handleError(
                errorExplanation = "Confirm Nol payment failed: Transaction ID is null",
                onFailure = onError
            )
        }
        // Unlike the ID check above, a missing tag only reports a Failure and returns without
        // throwing.
        val tag = paymentInstance.getAvailableTag(intent) ?: run {
            handleError(
                errorExplanation = "Submit card NFC tag for payment failed: NFC tag is null",
                onFailure = onError
            )
            return
        }
        paymentInstance.requestPayment(
            TransitPayRequest.Builder()
                .setTag(tag)
                .setTransactionNo(currentTransactionId)
                .build(),
            object : TransitCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    handleResult(result)
                }

                override fun onFail(e: TransitException) {
                    handleError(
                        errorExplanation = "Confirm Nol payment failed",
                        e = e,
                        onFailure = onError
                    )
                }

                // onSuccess runs before the Success value is emitted, so callers act before
                // collectors of getStatus see it.
                private fun handleResult(result: Boolean) {
                    if (result) {
                        onSuccess()
                        selectedCardFlow.tryEmit(OperationResult.Success)
                    } else {
                        handleError(
                            errorExplanation = "Confirm Nol payment failed: result=false",
                            onFailure = onError
                        )
                    }
                    // Runs in both branches: after any answer from the SDK, true or false, the
                    // transaction ID and selected card are cleared and getConfig throws until
                    // setConfig is called again.
                    clearState()
                }
            }
        )
    }

    /**
     * Turns off NFC foreground dispatch for the activity; launchActivity turns it on.
     */
    override fun bindActivity(activity: Activity) {
        paymentInstance.disableForegroundDispatch(activity)
    }

    /**
     * Turns on NFC foreground dispatch for the activity, passing requestCode through to the SDK.
     */
    override fun launchActivity(activity: Activity, requestCode: Int) {
        paymentInstance.enableForegroundDispatch(activity, requestCode)
    }

    /**
     * Only runs the given callback; no SDK call or state change happens here.
     */
    override fun cancel(onRequestNfcTag: () -> Unit) {
        onRequestNfcTag()
    }

    /**
     * Sends the OTP with the stored link token to link the card; startPayment must have requested
     * that OTP first.
     */
    override fun requestAuth(
        otp: String,
        onSuccess: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    ) {
        val request = TransitLinkPaymentCardRequest.Builder()
            .setOTPCode(otp)
            .setLinkPaymentCardToken(
                requireNotNull(linkTokenResponse?.linkToken) {
                    handleError(
                        errorExplanation = "Link payment card failed: Link payment card token is null",
                        onFailure = onError
                    )
                }
            )
            .build()
        paymentInstance.linkPaymentCard(
            request,
            object : TransitCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // The raw boolean is logged before handleLinkResult turns it into a success
                    // call or a Failure.
                    Logger.info("Link payment card result: $result")
                    handleLinkResult(
                        success = result,
                        onSuccess = onSuccess,
                        onError = onError
                    )
                }

                override fun onFail(e: TransitException) {
                    handleError(
                        errorExplanation = "Link payment card failed",
                        e = e,
                        onFailure = onError
                    )
                }
            }
        )
    }

    /**
     * Leaves linkTokenResponse as it is on both outcomes, so the same token stays stored after
     * linking.
     */
    private fun handleLinkResult(
        success: Boolean,
        onSuccess: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    ) {
        if (success) {
            onSuccess()
        } else {
            handleError(
                errorExplanation = "Link payment card failed: result=false",
                onFailure = onError
            )
        }
    }

    /**
     * Requests the link OTP for the given phone number, which needs the token from the NFC step in
     * startActivityForResult.
     */
    override fun startPayment(
        mobileCode: String,
        phoneNumber: String,
        onRequestOtp: () -> Unit,
        onError: (OperationResult.Failure) -> Unit,
    ) {
        // Read once into a local so the null check and the builder use the same value.
        val linkToken = linkTokenResponse?.linkToken
        if (linkToken != null) {
            paymentInstance.getLinkPaymentCardOTP(
                TransitLinkPaymentCardOTPRequest.Builder()
                    .setMobile(phoneNumber)
                    .setRegionCode(mobileCode)
                    .setLinkPaymentCardToken(linkToken)
                    .build(),
                object : TransitCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        handleOtpResult(
                            success = result,
                            onOtpRequested = onRequestOtp,
                            onError = onError
                        )
                    }

                    override fun onFail(e: TransitException) {
                        handleError(
                            errorExplanation = "Submit phone number: Get link payment card OTP failed",
                            e = e,
                            onFailure = onError
                        )
                    }
                }
            )
        } else {
            // With no token the caller is told through onError only; this path does not throw.
            handleError(
                errorExplanation = "Submit phone number: Link payment card token is null",
                onFailure = onError
            )
        }
    }

    /**
     * Maps the SDK's boolean to onOtpRequested on true or to a Failure without a code on false.
     */
    private fun handleOtpResult(
        success: Boolean,
        onOtpRequested: () -> Unit,
        onError: (OperationResult.Failure) -> Unit
    ) {
        if (success) onOtpRequested() else {
            handleError(
                errorExplanation = "Submit phone number: Get link payment card OTP failed: result=false",
                onFailure = onError
            )
        }
    }

    /**
     * Shared failure path: logs, reports any exception to the crash tracker, then calls onFailure
     * exactly once.
     */
    private fun handleError(
        errorExplanation: String,
        e: Exception? = null,
        onFailure: (OperationResult.Failure) -> Unit
    ) {
        // Only real exceptions go to the crash tracker; explanations alone, such as result=false
        // or a missing value, are just logged.
        if (e != null) {
            Logger.e(e, errorExplanation)
            crashTracker.error(e)
        } else {
            Logger.error(errorExplanation)
        }
        // The code is set only for a TransitException; otherwise it is null. The message is the
        // exception's message, falling back to the explanation. Example: an exception whose
        // message is null gives code null and message "Submit card NFC tag failed".
        onFailure(
            OperationResult.Failure(
                (e as? TransitException)?.code,
                e?.message ?: errorExplanation
            )
        )
    }

    /**
     * Public, so code outside this class can also replace or clear the stored link token response.
     */
    fun setLinkTokenResponse(linkTokenResponse: TransitLinkPaymentCardTokenResponse?) {
        this.linkTokenResponse = linkTokenResponse
    }

    /**
     * Also called with null by handleUnlinkResult after a successful unlink.
     */
    fun setUnlinkOtpResponse(unlinkOtpResponse: TransitUnlinkPaymentCardOTPResponse?) {
        this.unlinkOtpResponse = unlinkOtpResponse
    }

    /**
     * Leaves the link and unlink responses in place; only the payment data and the card selection
     * are reset.
     */
    private fun clearState() {
        transactionId = null
        selectedNolCard = null
    }
}
