/*
 * Reads a contactless card's header over ISO-DEP. A lazily opened IsoDep connection carries a
 * fixed list of hex commands, and the collected responses go to CardDataParser to build a TagCard.
 * The connection opens on the first isoDep() call, whether that comes from runCommands or close2,
 * and the listener is told when it connects and when it closes. The command list lives in the
 * companion object, so every instance reads and writes the same result fields.
 */
package com.elterix.transit.rta.nfc

import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.elterix.logan.Logan
import com.elterix.rtaparser.CardDataParser
import com.elterix.rtaparser.dto.ContactlessCardHeaderInfoInput
import com.elterix.transit.rta.R
import com.elterix.transit.rta.Transit
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.Apis
import com.elterix.transit.rta.api.ErrorLog
import com.elterix.transit.rta.api.GTSCommand
import com.elterix.transit.rta.api.Log
import com.elterix.transit.rta.api.LogBusinessType
import unnamed.HexUtils
import unnamed.TagCard
import unnamed.clearResults
import java.util.Locale

@SuppressWarnings("MissingPermission")
class IsoDepHelper(private val tag: Tag, private val statusListener: NfcHelper.ConnectListener?) {
    /**
     * Kotlin lazy does not cache an exception thrown here, so a failed connect is attempted again
     * on the next isoDep() call.
     */
    private val isoDepLazy: Lazy<IsoDep> = lazy {
        val isoDep = IsoDep.get(tag)
        if (isoDep != null) {
            try {
                // The timeout is in milliseconds, so each transceive waits up to 5 seconds.
                isoDep.timeout = 5 * 1000
                isoDep.connect()
                Logan.debug("isoDepHelper isConnected:${isoDep.isConnected}")
                if (isoDep.isConnected) statusListener?.notifyEnabled()
            } catch (e: Exception) {
                // Any connect failure becomes ERROR_NFC_DISCONNECT and carries the original
                // message.
                throw TransitException(TransitErrorCode.ERROR_NFC_DISCONNECT, e.message)
            }
        }
        // IsoDep.get returns null for a tag without ISO-DEP support, which ends here as
        // ERROR_NFC_TAG_INVALID.
        isoDep ?: throw TransitException(
            TransitErrorCode.ERROR_NFC_TAG_INVALID,
            Transit.context.getString(R.string.transit_sdk_error_nfc_tag_invalid)
        )
    }


    companion object {
        // Card header read sequence; the last two commands are not sent and carry a fixed result.
        private val gtsCommands = arrayListOf(
            GTSCommand(1, "9060000000", ".*91AF$", ""),
            GTSCommand(2, "90AF000000", ".*91AF$", ""),
            GTSCommand(3, "90AF000000", ".*9100$", ""),
            GTSCommand(4, "905A000003FFFFFF00", ".*9100$", ""),
            GTSCommand(5, "90BD0000070800000040000000", ".*91AF$", ""),
            GTSCommand(6, "90AF000000", ".*9100$", ""),
            object : GTSCommand(7, "905A00000300407800", ".*9100$", "9100") {
                override fun isNeedExec() = false
            },
            object : GTSCommand(8, "900A0000010300", ".*91AF$", "91AF") {
                override fun isNeedExec() = false
            }
        )
    }

    fun isoDep() = isoDepLazy.value

    fun readCardInfo(): TagCard {
        val commands = gtsCommands
        // Responses left in the shared list by an earlier read are cleared before sending.
        commands.clearResults()
        // Fails as soon as one command's response fails isMatch, and the remaining commands are
        // not sent.
        if (!runCommands(commands)) throw TransitException(TransitErrorCode.ERROR_NFC_TAG_INVALID)
        val cardHeaderInfoInput = ContactlessCardHeaderInfoInput()
        // The parser receives every command, including the ones that were not sent.
        cardHeaderInfoInput.commandList = commands.map { it.castCommand() }
        val cardHeaderOutput = CardDataParser.parseContactlessCardHeader(cardHeaderInfoInput)
        gtsCommands.clearResults()
        // A missing card number or UID becomes an empty string rather than null.
        return TagCard(cardNumber = cardHeaderOutput.cardNumber?.toString() ?: "", uid = cardHeaderOutput.uid ?: "")
    }

    fun close2() {

        try {
            Logan.debug("isoDepHelper close")
            // Calling isoDep() here opens the connection if no earlier call did.
            isoDep().close()
            statusListener?.notifyDisabled()
        } catch (e: Exception) {
            try {
                // The failure is reported through collectLog, and an error while reporting is
                // dropped, so close2 does not throw.
                Apis.common.collectLog(arrayListOf<Log>(ErrorLog(LogBusinessType.OTHERS, e)))
            } catch (_: Exception) {
            }
            // The listener gets notifyDisabled whether or not close succeeded.
            statusListener?.notifyDisabled()
        }
    }

    fun transmit(isoDep: IsoDep, cmd: String): String {
        try {
            Logan.debug("transmitNFCCmd => $cmd")
            // Uppercasing with Locale.ENGLISH keeps the hex letters independent of the device
            // locale, so responses compare the same way on every device.
            val result = HexUtils.bytesToHex(isoDep.transceive(HexUtils.hexToBytes(cmd))).uppercase(Locale.ENGLISH)
            Logan.debug("transmitNFCCmd <= $result")
            return result
        } catch (e: Exception) {
            Logan.error(e.message, e)
        }
        // This is reached only after a failed transceive has been logged, and every such failure
        // becomes ERROR_NFC_DISCONNECT with the tag-lost message.
        throw TransitException(
            TransitErrorCode.ERROR_NFC_DISCONNECT,
            Transit.context.getString(R.string.transit_sdk_error_nfc_tag_lost)
        )
    }

    fun runCommands(commands: ArrayList<GTSCommand>) = commands.all {
        // A command whose isNeedExec is false keeps its existing result instead of being sent.
        it.result = if (it.isNeedExec()) transmit(isoDep(), it.command) else it.result
        it.isMatch
    }
}
