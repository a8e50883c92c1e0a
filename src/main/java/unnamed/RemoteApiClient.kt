/*
 * Implements the SDK's own calls by posting a JSON map to a fixed path and unwrapping the
 * ApiResponse envelope. Every call goes through post, which builds the request, runs it
 * synchronously on the shared client and turns each failure into a TransitException with an error
 * code.
 */
package unnamed

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.elterix.charles.http.warp.Request
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.AppToken
import com.elterix.transit.rta.api.ExchangeCert
import com.elterix.transit.rta.api.Log
import com.elterix.transit.rta.api.SignedCert
import com.elterix.transit.rta.module.TransitNoParsed

/** Posts each call's JSON on the SDK's client and unwraps the ApiResponse envelope, as the card and order clients do. */
internal class RemoteApiClient(private val httpWrap: TransitApiClient) : RemoteApi {

    /**
     * Each log becomes its getData value before the list is serialised under the logs key.
     */
    override fun collectLog(logs: List<Log>) = post<TransitNoParsed>("/v1/log/record", mapOf("logs" to logs.map { it.getData() }))

    /**
     * Sends an empty JSON object as the body.
     */
    override fun accessToken() = post<AppToken>("/v2/mobile/auth/access", emptyMap<String, Any>())

    override fun signCert(csr: String) = post<SignedCert>("/v2/mobile/cert/sign", mapOf("csr" to csr))

    override fun exchangeCert(cmCert: String, api: String) =
        post<ExchangeCert>("/v2/mobile/cert/exchange", mapOf("certCMBase64" to cmCert, "api" to api))

    override fun confirmSession(sessionKeyEnc: String, api: String) =
        post<TransitNoParsed>("/v2/mobile/cert/confirm", mapOf("sessionKeyEnc" to sessionKeyEnc, "api" to api))

    /**
     * Because T is reified, the TypeToken carries the real body type, so Gson parses data into T.
     */
    private inline fun <reified T> post(path: String, params: Map<String, *>): ResponseWrap<T> {
        val request = Request.Builder().url(path).post(TransitApiClient.gson.toJson(params)).build()
        return try {
            val response = httpWrap.client.newCall(request).execute()
            // An unsuccessful HTTP reply becomes ERROR_NET, with the status code in the message,
            // before any parsing.
            if (!response.isSuccessful) throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            val bean: ApiResponse<T> = TransitApiClient.gson.fromJson(response.data, object : TypeToken<ApiResponse<T>>() {}.type)
            // The envelope's own success flag is checked next, and its code and message become the
            // exception's.
            if (!bean.isSuccess) throw TransitException(bean.code, bean.message)
            // TransitNoParsed calls may come back with no data; any other type needs data, or the
            // call fails with ERROR_RESPONSE.
            if (T::class.java != TransitNoParsed::class.java && bean.data == null) {
                throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:$response")
            }
            ResponseWrap(response, bean)
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Any other failure, such as an error thrown by execute, is reported as ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }
}
