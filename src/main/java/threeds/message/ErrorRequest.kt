/*
 * Serializes a protocol error message: the shared ThreeDSMessage fields, plus the error code and
 * description from ProtocolError, a fixed component and message-type string, and the optional
 * detail. isChallenge reports false.
 */
package threeds.message

import org.json.JSONObject
import threeds.fields.MessageField
import threeds.model.MessageType
import threeds.model.ProtocolError
import threeds.strings.StringDecoder
import threeds.transaction.Transaction

/**
 * Class that represents a Error message.
 */
internal class ErrorRequest(
    private val error: ProtocolError,
    transaction: Transaction,
    private val errorDetail: String?,
    messageVersion: String?,
    requestorAppUrl: String?
) : ThreeDSMessage(
    MessageType.ERROR,
    transaction,
    messageVersion, requestorAppUrl
) {

    /**
     * Gets the `ErrorRequest` as a [JSONObject].
     *
     * @return A [JSONObject] that corresponds to the `ErrorRequest` message.
     */
    override fun toJson(): JSONObject =
        super.toJson().apply {
            put(MessageField.ERROR_CODE.key, error.code)
            // Component and message type are constants, the same for every error.
            put(MessageField.ERROR_COMPONENT.key, StringDecoder.decode(-900698941422692L))
            put(MessageField.ERROR_DESCRIPTION.key, error.description)
            put(MessageField.ERROR_MESSAGE_TYPE.key, StringDecoder.decode(-900707531357284L))
            // A null errorDetail makes put drop the key instead of writing null.
            put(MessageField.ERROR_DETAIL.key, errorDetail)
        }

    override fun isChallenge() = false
}
