/*
 * Wraps a transaction id, error message and details as a ProtocolErrorEvent, returning each
 * unchanged from its getter. toString joins decoded labels with the id and message, then
 * trimIndent strips shared indentation and blank edge lines.
 */
package threeds.protocol

import com.adyen.threeds2.ErrorMessage
import com.adyen.threeds2.ProtocolErrorEvent
import threeds.strings.StringDecoder

internal class ProtocolErrorData(
    private val sdkTransactionId: String?,
    private val errorMessage: ErrorMessage,
    private val additionalDetails: String
) :
    ProtocolErrorEvent {
    override fun getSDKTransactionID(): String? {
        return sdkTransactionId
    }

    override fun getErrorMessage(): ErrorMessage {
        return errorMessage
    }

    override fun getAdditionalDetails(): String {
        return additionalDetails
    }

    override fun toString(): String {
        return (StringDecoder.decode(-925708535987300L) +
                sdkTransactionId + StringDecoder.decode(-925901809515620L) +
                errorMessage + StringDecoder.decode(-926022068599908L)).trimIndent()
    }
}
