// Part of the platform stand-in server (PlatformServer): the document verification endpoints under /v1/documents.
// It keeps one document a type. A verification the app starts stays "pending": only the verification flow can
// decide it, and nothing here marks a document verified.
package standin.platform

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class DocumentsStandIn {
    private val documents = ConcurrentHashMap<String, Pair<String, String>>() // type -> (ident, status)

    /** The verification prompt a root zone asks for (`drivers_license_verification`, `age_verification`), as a test
     *  sets it; a zone without one shows no prompt. Its texts are the names of the app's prompt strings. */
    val prompts = ConcurrentHashMap<String, String>()

    /** Answers a request under /v1/documents, or null for any other path. */
    fun answer(method: String, path: String, query: String?, body: String): Pair<Int, String>? {
        if (!path.startsWith("/v1/documents")) return null
        val params = query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        return when {
            path == "/v1/documents/is-eligible" -> {
                val verified = documents["DRIVERS_LICENSE"]?.second == "verified"
                200 to if (verified) """{"data":{"isEligible":true}}"""
                else """{"data":{"isEligible":false,"final":false,"requiredDocType":"DRIVERS_LICENSE"}}"""
            }
            path == "/v1/documents/verification-prompt" -> 200 to (params["root_zone_id"]?.let { prompts[it] }?.let { flow ->
                val texts = "verification_prompt_" + flow.substringBefore("_verification")
                """{"data":{"shouldShowPrompt":true,"verificationFlowType":"$flow","vehicleType":"escooter","promptConfig":""" +
                    """{"title":"${texts}_title","description":"${texts}_description","primaryCta":"${texts}_cta","secondaryCta":"${texts}_skip"}}}"""
            } ?: """{"data":{"shouldShowPrompt":false}}""")
            path != "/v1/documents" -> null
            method == "POST" -> {
                val type = TYPE.find(body)?.groupValues?.get(1) ?: return 400 to error("400", "document type missing")
                if (documents.containsKey(type)) return 409 to error("409", "verification already started")
                documents[type] = UUID.randomUUID().toString() to "pending"
                201 to one(type)
            }
            method == "PATCH" -> {
                val type = TYPE.find(body)?.groupValues?.get(1) ?: return 400 to error("400", "document type missing")
                documents.putIfAbsent(type, UUID.randomUUID().toString() to "pending")
                200 to one(type)
            }
            method == "DELETE" -> if (documents.remove(params["document_type"]) != null) 204 to "" else 404 to error("404", path)
            else -> {
                val types = params["document_type"]?.let { listOf(it) } ?: documents.keys.toList()
                200 to types.map { type -> documents[type]?.let { dto(type) } ?: notStarted(type) }
                    .joinToString(",", """{"data":[""", "]}")
            }
        }
    }

    private fun one(type: String) = """{"data":${dto(type)}}"""
    private fun dto(type: String) = documents.getValue(type).let { (ident, status) ->
        """{"attributes":{"ident":"$ident","documentType":"$type","status":"$status"}}"""
    }
    private fun notStarted(type: String) = """{"attributes":{"ident":"","documentType":"$type","status":"not_started"}}"""
    private fun error(status: String, detail: String) = """{"errors":[{"status":"$status","detail":"$detail"}]}"""

    private companion object {
        val TYPE = Regex(""""type"\s*:\s*"(DRIVERS_LICENSE|AGE_VERIFICATION)"""")
    }
}
