/*
 * Base for the JSON messages: it writes message type, version, the three transaction ids, a
 * formatted counter and, when present, the requestor app URL. Subclasses call super.toJson and add
 * their own fields; isChallenge tells the kinds apart.
 */
package threeds.message

import org.json.JSONObject
import threeds.fields.MessageField
import threeds.json.JsonConvertible
import threeds.model.MessageType
import threeds.strings.StringDecoder
import threeds.transaction.Transaction
import java.util.Locale

internal abstract class ThreeDSMessage(
    val messageType: MessageType,
    val transaction: Transaction,
    val messageVersion: String?,
    val requestorAppUrl: String?
) : JsonConvertible {
    /**
     * Read each time toJson runs, so it must be set before serializing; nothing here changes it.
     */
    var counter = 0

    abstract fun isChallenge(): Boolean

    override fun toJson(): JSONObject {
        val jsonObject = JSONObject().apply {
            put(MessageField.MESSAGE_TYPE.key, messageType.value)
            put(MessageField.MESSAGE_VERSION.key, messageVersion)
            put(MessageField.THREEDS_SERVER_TRANSACTION_ID.key, transaction.serverTransactionId)
            put(MessageField.ACS_TRANSACTION_ID.key, transaction.acsTransactionId)
            put(MessageField.SDK_TRANSACTION_ID.key, transaction.sdkTransactionId)
            // Locale.ROOT keeps the formatted digits independent of the device locale.
            put(MessageField.SDK_COUNTER_A_TO_S.key, String.format(Locale.ROOT, StringDecoder.decode(-900879330049124L), counter))
            putOpt(MessageField.THREEDS_REQUESTOR_APP_URL.key, requestorAppUrl)
        }
        return jsonObject
    }
}
