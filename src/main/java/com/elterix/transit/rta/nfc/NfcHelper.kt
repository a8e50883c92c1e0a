/*
 * Runs NFC transit-card sessions through one shared instance. It reports adapter status, registers
 * foreground dispatch for tech-discovered intents and takes the Tag out of the resulting intent.
 * readCommonFromTag, executeAccountCommands and pay each wrap the tag in an IsoDepHelper, read the
 * card info and then run one or more server-driven command loops. In each loop the commands from a
 * response are run on the card and sent back with the next step and session token, until the
 * server signals the end. Enable and disable events reach the caller's soft-referenced callback on
 * the main thread through the listener handed to every helper.
 */
package com.elterix.transit.rta.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.NfcA
import android.os.Build
import com.elterix.logan.Logan
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitCallback
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.TransitNfcStatus
import com.elterix.transit.rta.api.Apis
import com.elterix.transit.rta.api.GTSBusinessParam
import com.elterix.transit.rta.api.GTSCommandsRequest
import com.elterix.transit.rta.api.GTSCommandsResponse
import com.elterix.transit.rta.module.transit.TransitPhysicalCard
import com.elterix.transit.rta.utils.AppUtils
import java.lang.ref.SoftReference
import unnamed.TagCard

class NfcHelper private constructor() {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so the first getInstance call from any thread
         * creates the only instance.
         */
        private val nfcHelper by lazy {
            NfcHelper()
        }

        fun getInstance() = nfcHelper
    }

    /**
     * Command group type sent with each request
     */
    enum class NFCCommandType(val value: Int) {
        /**
         * The explicit value, not the ordinal, is written into the request, so reordering
         * constants does not change what the server receives.
         */
        TYPE_COMMON(1),

        TYPE_LINK(5),

        TYPE_READING(6),

        TYPE_PAYMENT(9)
    }

    interface ConnectListener {
        /**
         * Callback for nfc connection enabled, nfc connection enabled.
         */
        fun notifyEnabled()

        /**
         * Callback for nfc connection disabled, nfc connection disabled.
         */
        fun notifyDisabled()
    }

    /**
     * Every IsoDepHelper created here shares this listener. It reports to whichever callback is
     * set at the time of the event and does nothing when none is set or the referent has been
     * collected.
     */
    private val finalConnectListener: ConnectListener by lazy {
        object : ConnectListener {
            override fun notifyEnabled() {
                // If runOnMainThread throws, the exception is turned into an onFail with
                // ERROR_CALLED carrying its message instead of escaping to the helper.
                try {
                    AppUtils.runOnMainThread { callbackRef?.get()?.onSuccess(true) }
                } catch (e: Exception) {
                    AppUtils.runOnMainThread {
                        callbackRef?.get()?.onFail(
                            TransitException(
                                TransitErrorCode.ERROR_CALLED, e.message
                            )
                        )
                    }
                }
            }

            override fun notifyDisabled() {
                try {
                    AppUtils.runOnMainThread { callbackRef?.get()?.onSuccess(false) }
                } catch (e: Exception) {
                    AppUtils.runOnMainThread {
                        callbackRef?.get()?.onFail(
                            TransitException(
                                TransitErrorCode.ERROR_CALLED, e.message
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A soft reference means this singleton does not keep the caller alive. setCallback replaces
     * any previous callback and clearCallback drops it.
     */
    private var callbackRef: SoftReference<TransitCallback<Boolean>>? = null

    fun setCallback(callback: TransitCallback<Boolean>) {
        callbackRef = SoftReference(callback)
    }

    fun clearCallback() {
        callbackRef = null
    }

    private val flag by lazy {
        // Android 12 and later require an explicit mutability flag on a PendingIntent. A mutable
        // one lets the system add the tag extras to the dispatched intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
    }
    private val filter by lazy {
        IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
    }
    /**
     * Kotlin lazy does not cache a thrown exception, so on a device without an adapter every
     * access retries and throws ERROR_NFC_UNSUPPORTED again.
     */
    private val nfcAdapter by lazy {
        try {
            NfcAdapter.getDefaultAdapter(Transit.context)!!
        } catch (e: IllegalArgumentException) {
            throw TransitException(TransitErrorCode.ERROR_NFC_UNSUPPORTED)
        } catch (e: NullPointerException) {
            throw TransitException(TransitErrorCode.ERROR_NFC_UNSUPPORTED)
        }
    }

    /**
     * Android matches each inner array as all-of and the outer array as any-of, so a tag
     * supporting either MifareClassic or NfcA is dispatched.
     */
    private val techList by lazy {
        arrayOf(
            arrayOf(MifareClassic::class.java.name),
            arrayOf(NfcA::class.java.name)
        )
    }

    /**
     * Only the TransitException from the adapter lookup is caught. It is logged and reported as
     * NFC_UNSUPPORTED, and any other exception propagates.
     */
    fun getNfcStatus(): TransitNfcStatus {
        try {
            return if (nfcAdapter.isEnabled) {
                TransitNfcStatus.NFC_ENABLE
            } else {
                TransitNfcStatus.NFC_DISABLE
            }
        } catch (e: TransitException) {
            Logan.error(e)
        }
        return TransitNfcStatus.NFC_UNSUPPORTED
    }

    /**
     * Get tag info from the intent
     */
    fun getTagFromIntent(intent: Intent?): Tag? {
        // A null intent or any action other than ACTION_TECH_DISCOVERED yields null.
        return when (intent?.action) {
            NfcAdapter.ACTION_TECH_DISCOVERED -> {
                // Android 13 added the typed getParcelableExtra overload, and older versions fall
                // back to the untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        NfcAdapter.EXTRA_TAG,
                        Tag::class.java
                    )
                } else {
                    intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
                }
            }
            else -> null
        }
    }

    /**
     * Exchange the reading command group with the server, running each step's commands on the card
     */
    fun runReadingCommands(
        tagCard: TagCard, isoDepHelper: IsoDepHelper, accountId: String? = null, orderNumber: String? = null
    ): TransitPhysicalCard {
        // A null accountId or orderNumber is sent as an empty string.
        val commandsRequest = GTSCommandsRequest(
            GTSBusinessParam(
                tagCard.cardNumber, tagCard.uid, orderNumber ?: ""
            ), NFCCommandType.TYPE_READING.value, accountId ?: ""
        )
        var commandsResponse: GTSCommandsResponse
        // One request object is reused for every round trip. For example, the first send carries
        // only the business parameters, and the second carries the first response's executed
        // commands, its nextStep and its sessionToken.
        do {
            commandsResponse = Apis.transit.sendGtsCommands(commandsRequest).data

            // must reset request before use
            commandsRequest.reset()

            // On the end marker the loop stops without touching the card, and this last response
            // must carry the business result.
            if (commandsResponse.isEnd()) break

            // A response with null commands still advances the exchange, with an empty list
            // executed and sent back.
            val prevCmdResult = commandsResponse.commands ?: arrayListOf()
            // The same list object is attached to the request below, so whatever runCommands
            // records in it is what the server receives.
            isoDepHelper.runCommands(prevCmdResult)
            commandsRequest.prevCmdResult = prevCmdResult
            commandsRequest.currentStep = commandsResponse.nextStep
            commandsRequest.sessionToken = commandsResponse.sessionToken
        } while (true)
        // An end response without a business result is reported as ERROR_RESPONSE.
        val businessResult = commandsResponse.businessResult ?: throw TransitException(TransitErrorCode.ERROR_RESPONSE)
        return businessResult.card
    }

    fun runCommonCommands(
        tagCard: TagCard, isoDepHelper: IsoDepHelper, accountId: String?, orderNumber: String?
    ): TransitPhysicalCard {
        // Unlike the reading loop, accountId and orderNumber are passed through as they are,
        // possibly null.
        val commandsRequest = GTSCommandsRequest(
            GTSBusinessParam(tagCard.cardNumber, tagCard.uid, orderNumber),
            NFCCommandType.TYPE_COMMON.value,
            accountId
        )
        var commandsResponse: GTSCommandsResponse
        do {
            commandsResponse = Apis.transit.sendGtsCommands(commandsRequest).data

            // must reset request before use
            commandsRequest.reset()

            if (commandsResponse.isEnd()) break

            val prevCmdResult = commandsResponse.commands ?: arrayListOf()
            isoDepHelper.runCommands(prevCmdResult)
            commandsRequest.prevCmdResult = prevCmdResult
            commandsRequest.currentStep = commandsResponse.nextStep
            commandsRequest.sessionToken = commandsResponse.sessionToken
        } while (true)
        val businessResult = commandsResponse.businessResult ?: throw TransitException(TransitErrorCode.ERROR_RESPONSE)
        return businessResult.card
    }

    fun readCommonFromTag(tag: Tag?, accountId: String? = null): TransitPhysicalCard {
        // A missing tag fails with ERROR_PARAMS before any card connection is made.
        if (tag == null) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_nfc_tag_invalid)
            )
        }

        val isoDepHelper = createIsoDepHelper(tag)
        Logan.debug("isoDepHelper:${isoDepHelper}")
        try {
            val tagCard = isoDepHelper.readCardInfo()
            return runReadingCommands(
                tagCard, isoDepHelper, accountId
            )
        } finally {
            // Runs on success and on every failure, including server errors raised inside the
            // command loop.
            isoDepHelper.close2()
        }
    }

    fun runPaymentCommands(
        tagCard: TagCard, isoDepHelper: IsoDepHelper, transactionNo: String?
    ): TransitPhysicalCard {
        // transactionNo goes in by name, and the account id is always sent empty for payments.
        val commandsRequest = GTSCommandsRequest(
            GTSBusinessParam(
                tagCard.cardNumber, tagCard.uid, transactionNo = transactionNo
            ), NFCCommandType.TYPE_PAYMENT.value, ""
        )
        var commandsResponse: GTSCommandsResponse
        do {
            commandsResponse = Apis.transit.sendGtsCommands(commandsRequest).data

            // must reset request before use
            commandsRequest.reset()

            if (commandsResponse.isEnd()) break

            val prevCmdResult = commandsResponse.commands ?: arrayListOf()
            isoDepHelper.runCommands(prevCmdResult)
            commandsRequest.prevCmdResult = prevCmdResult
            commandsRequest.currentStep = commandsResponse.nextStep
            commandsRequest.sessionToken = commandsResponse.sessionToken
        } while (true)
        val businessResult = commandsResponse.businessResult ?: throw TransitException(TransitErrorCode.ERROR_RESPONSE)
        return businessResult.card
    }

    fun createIsoDepHelper(tag: Tag): IsoDepHelper {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IsoDepHelper(tag, finalConnectListener)
        } else {
            IsoDepHelper(tag, finalConnectListener)
        }
    }

    fun enableForegroundDispatch(activity: Activity, requestCode: Int) {
        // check if nfc enabled or unsupported
        val state = getNfcStatus()
        Logan.debug("NFC state is $state")

        // Skipping unsupported devices keeps the throwing adapter lookup from being reached.
        if (state != TransitNfcStatus.NFC_UNSUPPORTED) {
            try {
                nfcAdapter.enableForegroundDispatch(
                    activity, PendingIntent.getActivity(
                        activity, requestCode,
                        Intent(activity, activity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        flag
                    ), arrayOf(filter), techList
                )
            } catch (e: IllegalStateException) {
                // Android throws IllegalStateException when dispatch is changed while the activity
                // is not in the foreground. Here it is only logged.
                Logan.error(e.message, e)
            }
        }
    }

    fun disableForegroundDispatch2(activity: Activity) {
        // check if nfc enabled or unsupported
        val state = getNfcStatus()
        Logan.debug("NFC state is $state")

        // Uses the same guard as enabling, so disabling on an unsupported device is a silent
        // no-op.
        if (state != TransitNfcStatus.NFC_UNSUPPORTED) {
            try {
                nfcAdapter.disableForegroundDispatch(activity)
            } catch (e: IllegalStateException) {
                Logan.error(e.message, e)
            }
        }
    }

    /**
     * Runs the reading commands, then the common commands for the account and order.
     */
    fun executeAccountCommands(
        tag: Tag?, accountId: String, orderNumber: String
    ): TransitPhysicalCard {
        if (tag == null) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_nfc_tag_invalid)
            )
        }
        val isoDepHelper = createIsoDepHelper(tag)
        Logan.debug("isoDepHelper:${isoDepHelper}")
        try {
            val tagCard = isoDepHelper.readCardInfo()
            // The reading exchange must finish on this connection first. Its card result is
            // discarded, and only the common exchange's card is returned.
            runReadingCommands(tagCard, isoDepHelper, accountId, orderNumber)
            return runCommonCommands(tagCard, isoDepHelper, accountId, orderNumber)
        } finally {
            isoDepHelper.close2()
        }
    }

    /**
     * Do payment
     */
    fun pay(tag: Tag?, transactionNo: String): TransitPhysicalCard {
        if (tag == null) {
            throw TransitException(
                TransitErrorCode.ERROR_PARAMS,
                Transit.context.getString(R.string.transit_sdk_error_nfc_tag_invalid)
            )
        }
        val isoDepHelper = createIsoDepHelper(tag)
        Logan.debug("isoDepHelper:${isoDepHelper}")
        try {
            val tagCard = isoDepHelper.readCardInfo()
            // Null account and order are sent as empty strings by the reading loop before the
            // payment exchange starts.
            runReadingCommands(tagCard, isoDepHelper, null, null)
            return runPaymentCommands(tagCard, isoDepHelper, transactionNo)
        } finally {
            isoDepHelper.close2()
        }
    }
}
