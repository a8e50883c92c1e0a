/*
 * Builds the JSON body of a challenge request on top of the fields ThreeDSMessage writes. The
 * constructor registers one message extension only when the message version equals d_2.V2_2_0.
 * toJson then adds either a flag or the merged challenge parameters, then optional whitelisting
 * data, and the extensions as an array. isChallenge reports true, setting it apart from
 * ErrorRequest.
 */
package threeds.message

import com.adyen.threeds2.internal.d_2
import org.json.JSONArray
import org.json.JSONObject
import threeds.challenge.ChallengeParameters
import threeds.challenge.ExtendedChallengeParameters
import threeds.fields.MessageField
import threeds.json.JsonUtils
import threeds.model.MessageType
import threeds.strings.StringDecoder
import threeds.transaction.Transaction

/**
 * Message for `CReq`.
 */
internal class ChallengeRequest(
    transaction: Transaction,
    requestorAppUrl: String? = null,
    messageVersion: String? = null,
    val challengeParams: ChallengeParameters<*>? = null,
    private val whitelistingData: String? = null
) : ThreeDSMessage(
    MessageType.CHALLENGE_REQUEST,
    transaction,
    messageVersion, requestorAppUrl
) {
    /**
     * Insertion-ordered, so extensions appear in the array in the order they were added; empty
     * unless the V2_2_0 check in init passed.
     */
    private val extensions = linkedMapOf<String, MessageExtension>()

    init {
        // messageVersion is set by the superclass constructor, so it is available here. A failed
        // cast passes null, and the extension is still built, with null info fields.
        if (isVersionSupported(d_2.V2_2_0)) {
            extensions[StringDecoder.decode(-899230062607460L)] =
                buildChallengeExtension(challengeParams as? ExtendedChallengeParameters)
        }
    }

    /**
     * Gets the `CReq` as a [JSONObject].
     *
     * @return A [JSONObject] that corresponds to the `CReq` message.
     */
    override fun toJson(): JSONObject {
        // Reassigned below when JsonUtils.merge returns the combined object.
        var jsonObject = super.toJson()
        challengeParams?.let {
            if (it is ExtendedChallengeParameters) {
                // For ExtendedChallengeParameters under either version, only the default flag is
                // written and their own JSON is not merged; any other version, or a plain
                // ChallengeParameters, merges the parameter JSON instead.
                if (isVersionSupported(d_2.V2_1_0) || isVersionSupported(d_2.V2_2_0)) {
                    jsonObject.put(
                        StringDecoder.decode(-899294487116900L),
                        ExtendedChallengeParameters.defaultFlag
                    )
                } else {
                    jsonObject = JsonUtils.merge(jsonObject, it.toJson())
                }
            } else {
                jsonObject = JsonUtils.merge(jsonObject, it.toJson())
            }
        }
        // putOpt skips a null whitelistingData, so the key is left out rather than written as
        // null.
        jsonObject.putOpt(MessageField.WHITELISTING_DATA_ENTRY.key, whitelistingData)
        JSONArray().apply {
            extensions.forEach {
                put(it.value.toJson())
            }

            // The extension key is written only when at least one extension exists, so versions
            // other than V2_2_0 send no extension array.
            if (length() != 0) {
                jsonObject.put(MessageField.MESSAGE_EXTENSION.key, this)
            }
        }
        return jsonObject
    }

    /**
     * Plain equality with messageVersion; a null messageVersion matches only if version.c() is
     * also null.
     */
    private fun isVersionSupported(version: d_2) = version.c() == messageVersion

    /**
     * Builds the challenge message extension.
     */
    private fun buildChallengeExtension(g: ExtendedChallengeParameters?): MessageExtension {
        // When g is null, the info text and label are null, and put with a null value leaves those
        // keys out of challengeInfoData.
        val challengeInfoData = JSONObject().apply {
            put(StringDecoder.decode(-899865717767268L), StringDecoder.decode(-899921552342116L))
            put(StringDecoder.decode(-899934437244004L), g?.infoText())
            put(StringDecoder.decode(-899985976851556L), g?.infoLabel())
        }

        val extensionId = StringDecoder.decode(-900041811426404L)
        val extensionName = StringDecoder.decode(-900080466132068L)
        val extensionData = JSONObject().apply {
            put(MessageField.MESSAGE_EXTENSION_VERSION.key, StringDecoder.decode(-900144890641508L))
            put(MessageField.MESSAGE_EXTENSION_CHALLENGE_DATA.key, challengeInfoData)
        }

        // Id, name and version are fixed decoded strings, so every request carries the same
        // extension apart from the info text and label.
        return MessageExtension(
            extensionId,
            extensionName, false, extensionData
        )
    }

    override fun isChallenge() = true
}
