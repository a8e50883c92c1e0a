/*
 * Implements TransitService by turning each call into one HTTP exchange with the transit backend
 * and unwrapping the JSON envelope into a ResponseWrap. Every method runs the same sequence. A
 * fresh RequestWrapper gets an endpoint path and, depending on the method, headers, a body or
 * params. A blank body is replaced by the params serialized with TransitApiClient's Gson. The
 * built Request is then sent through the client that TransitApiClient.getClient returns for the
 * injected httpWrap. Once the request is built, exceptions from sending and decoding reach the
 * caller as TransitException: the server's code for envelope failures, ERROR_RESPONSE for
 * unreadable or missing data, and ERROR_NET for HTTP or transport failures.
 */
package unnamed

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.elterix.charles.http.utils.HttpMethod
import com.elterix.charles.http.utils.HttpUrl
import com.elterix.charles.http.warp.Request
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.GTSCommandsRequest
import com.elterix.transit.rta.api.GTSCommandsResponse
import com.elterix.transit.rta.api.wrap.RequestWrapper
import com.elterix.transit.rta.configuration.TransitConfiguration
import com.elterix.transit.rta.module.TransitNoParsed
import com.elterix.transit.rta.module.transit.TransitApplicationPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitApplyPersonalCardFeeResponse
import com.elterix.transit.rta.module.transit.TransitApplyPersonalConfiguration
import com.elterix.transit.rta.module.transit.TransitCardProgressDetail
import com.elterix.transit.rta.module.transit.TransitCardProgressListResponse
import com.elterix.transit.rta.module.transit.TransitDigitalCard
import com.elterix.transit.rta.module.transit.TransitGetAccountCardListResponse
import com.elterix.transit.rta.module.transit.TransitPhysicalCard
import com.elterix.transit.rta.module.transit.TransitPictureRequest
import com.elterix.transit.rta.module.transit.TransitPictureResponse
import com.elterix.transit.rta.module.transit.TransitPurchaseProductFeeResponse
import com.elterix.transit.rta.module.transit.TransitRefundCardListResponse
import com.elterix.transit.rta.module.transit.TransitRegisterAnonymousCardFee
import com.elterix.transit.rta.module.transit.TransitRenewalPersonalCardFeeResponse
import com.elterix.transit.rta.module.transit.TransitRenewalPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitRequest
import com.elterix.transit.rta.module.transit.TransitResettingPinInfoResponse
import com.elterix.transit.rta.module.transit.TransitSubmitApplicationPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitSubmitRenewalPersonalCardInfoResponse
import com.elterix.transit.rta.module.transit.TransitTopupFee
import com.elterix.transit.rta.module.transit.TransitUploadImageResponse

class TransitRemoteService(private val httpWrap: TransitApiClient) :
    TransitService {
    /**
     * Posts the caller's request to the account detail endpoint and decodes the envelope with
     * TransitPhysicalCard as its data type. getDigitalCard uses the same path and differs only in
     * the type the reply is decoded into. The method returns only when the server reports success
     * and data is present; every other outcome ends in a TransitException.
     */
    override fun getPhysicalCard(request: TransitRequest): ResponseWrap<TransitPhysicalCard> {
        // Each call builds a new wrapper, so the path, headers and body of one request never carry
        // over into the next. Method, base URL and timeouts come from the HttpRequestConfig handed
        // to it here.
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/detail")
        requestWrapper.setHeaders(request.getHeader())
        // getBody receives TransitApiClient's Gson, so the request object decides its own JSON
        // shape and the result is stored as the wrapper body before the blank check below.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        // isBlank is true for an empty or whitespace-only string. In that case the params map is
        // serialized instead, so a request that yields no body still sends a JSON object built
        // from the wrapper's params.
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        // Timeouts and headers are copied before the method-specific branch, so they apply
        // whichever branch is taken.
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The branch is chosen by the wrapper's HTTP method. POST, PUT and DELETE all set the URL
        // and pass the prepared body through post. GET instead walks the params onto an HttpUrl
        // builder.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                // Each value is rendered with toString, not JSON. A value of 5 becomes the text 5,
                // and a nested map such as mapOf("a" to 1) becomes {a=1}.
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            // getClient is given the injected httpWrap for every call. Whatever execute returns or
            // throws is handled by the branches and catch clauses that follow.
            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            // A reply that fails at the HTTP level is never decoded; it goes straight to the
            // ERROR_NET branch with its status code in the message.
            if (response.isSuccessful) {
                // The anonymous TypeToken subclass keeps the full generic type
                // ApiResponse<TransitPhysicalCard?> at runtime. Gson needs it to build the data
                // field as TransitPhysicalCard rather than a generic map.
                val type = object : TypeToken<ApiResponse<TransitPhysicalCard?>?>() {

                }.type


                // Gson returns null for an empty document. The non-null declared type then makes
                // Kotlin throw NullPointerException on this line, and the final catch reports that
                // as ERROR_NET.
                val noParsed: ApiResponse<TransitPhysicalCard> = TransitApiClient.getGson().fromJson(response.data, type)
                // isSuccess is the server's verdict inside the envelope and is separate from the
                // HTTP status checked above. An HTTP-successful reply can still carry a failure
                // here.
                if (noParsed.isSuccess) {
                    // The class comparison is fixed per method and is true only when the declared
                    // data type is TransitNoParsed, the one type allowed to arrive without data.
                    // For TransitPhysicalCard it is false, so a success envelope with null data is
                    // treated as a decoding failure.
                    if (TransitPhysicalCard::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The server's own code and message are passed through unchanged, so callers
                    // see backend error codes rather than a local substitute.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // A reply with status 404, for example, produces the message httpCode:404 under
                // ERROR_NET.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // This clause must come first. TransitExceptions thrown inside the try are rethrown as
            // they are, so the broader handlers below cannot replace their codes with
            // ERROR_RESPONSE or ERROR_NET.
            throw e
        } catch (e: JsonParseException) {
            // Malformed JSON reaches here from Gson as a JsonParseException; JsonSyntaxException
            // is a subclass. It becomes ERROR_RESPONSE carrying Gson's message.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Anything else raised while sending or decoding lands here, including transport
            // failures and the null check on the decoded envelope. It becomes ERROR_NET, and only
            // the original message is carried over.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Fetches the personal-card application configuration from /v2/dict/p. It takes no argument,
     * so no caller headers, body or params are set and the request carries only the fresh
     * wrapper's initial state.
     */
    override fun getApplyPersonalConfiguration(): ResponseWrap<TransitApplyPersonalConfiguration> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/dict/p")
        // Nothing in this method assigns body or params. What gets sent is decided entirely by the
        // wrapper's defaults: either its own body or its params serialized as JSON.
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        // The headers passed on are the wrapper's own, because setHeaders is never called in this
        // method.
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The same method dispatch as everywhere in this class; which branch runs depends only on
        // the HttpRequestConfig default, since nothing here changes the method.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            // The call is sent through the same client lookup as the other methods, keyed on
            // httpWrap.
            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The type token names TransitApplyPersonalConfiguration so that Gson builds that
                // class for the data field.
                val type = object : TypeToken<ApiResponse<TransitApplyPersonalConfiguration?>?>() {

                }.type


                val noParsed: ApiResponse<TransitApplyPersonalConfiguration> = TransitApiClient.getGson().fromJson(response.data, type)
                // A failing envelope skips the data check entirely and throws with the server's
                // code and message below.
                if (noParsed.isSuccess) {
                    // TransitApplyPersonalConfiguration is not TransitNoParsed, so the left side
                    // is false and a present data field is required to return.
                    if (TransitApplyPersonalConfiguration::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        // The message embeds the response's string form, which is all that
                        // identifies the failed reply to whoever logs this exception.
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // Status 503 would give the message httpCode:503.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Rethrown unchanged so the three codes chosen inside the try survive the catch chain.
            throw e
        } catch (e: JsonParseException) {
            // A JSON syntax error in the configuration reply ends here as ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Timeouts, I/O failures and any other exception from the exchange end here as
            // ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Sends the caller's request to /v2/card/account/refund/terminal-delete and returns the
     * envelope with an untyped data field. Even with Any as the type, a success reply must carry
     * non-null data or the call throws ERROR_RESPONSE.
     */
    override fun submitUntypedRequest(request: TransitRequest): ResponseWrap<Any> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/refund/terminal-delete")
        requestWrapper.setHeaders(request.getHeader())
        // The caller's body replaces whatever the fresh wrapper held. The params fallback below
        // only applies when this string is blank.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // POST, PUT and DELETE share one branch, so all three send the body through post with the
        // wrapper's URL.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                // GET builds query parameters from params in map iteration order, one
                // addQueryParameter call per entry.
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            // From here on, every outcome is either a return or a TransitException thrown or
            // produced by the catch clauses.
            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // With Any as the type argument, Gson uses its default Object handling: objects
                // become maps, arrays lists and numbers Double. A data value of 3 therefore comes
                // back as 3.0.
                val type = object : TypeToken<ApiResponse<Any?>?>() {

                }.type


                val noParsed: ApiResponse<Any> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Any is never TransitNoParsed, so this reduces to a data != null check, and a
                    // success envelope without data is rejected.
                    if (Any::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The server's code is passed through, so a refusal from this endpoint reaches
                    // callers with the backend's code and message.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // The HTTP status code is the only detail kept for a failed transport-level reply.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Keeps the codes chosen above from being rewrapped by the JsonParseException or
            // Exception handlers.
            throw e
        } catch (e: JsonParseException) {
            // A reply whose JSON cannot be parsed is reported as ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Every other exception from the exchange is reported as ERROR_NET with its message.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Lists the account's cards from /v2/card/account/list, decoding data as
     * TransitGetAccountCardListResponse. Headers and body both come from the caller's
     * TransitRequest.
     */
    override fun getAccountCardList(request: TransitRequest): ResponseWrap<TransitGetAccountCardListResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/list")
        requestWrapper.setHeaders(request.getHeader())
        // The body string comes from the request object; when it is non-blank, the wrapper's
        // params are ignored for POST-style methods.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        // Only a blank body triggers the params fallback, so an empty or whitespace-only getBody
        // result sends the params JSON instead.
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The chosen branch depends only on the wrapper's method, which this method leaves at its
        // initial value.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            // The client comes from TransitApiClient.getClient for the injected httpWrap, the same
            // lookup every method here uses.
            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The token carries TransitGetAccountCardListResponse so that the data field is
                // decoded as that type rather than as a map.
                val type = object : TypeToken<ApiResponse<TransitGetAccountCardListResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitGetAccountCardListResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // A card list reply must have non-null data; a success envelope without it
                    // throws ERROR_RESPONSE, because the type comparison is false here.
                    if (TransitGetAccountCardListResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // A server-side refusal keeps the backend's code and message.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // An HTTP-level failure becomes ERROR_NET with the status, for example
                // httpCode:500.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Lets the exceptions thrown above pass through with their codes intact.
            throw e
        } catch (e: JsonParseException) {
            // Unparseable JSON in the list reply is reported as ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Network and other unexpected failures map to ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Sends the caller's request to /v2/card/account/register and returns an untyped envelope. Its
     * success rule is the same as for the typed calls: server success plus non-null data.
     */
    override fun queryUntypedResult(request: TransitRequest): ResponseWrap<Any> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/register")
        requestWrapper.setHeaders(request.getHeader())
        // The request's own body is used, built with TransitApiClient's Gson.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // Shares the method dispatch used by every other call; the path set above is the only
        // thing that changes the target URL.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Because the type is Any, a JSON object in data comes back as a map and numbers
                // as Double, so callers must handle Gson's generic forms.
                val type = object : TypeToken<ApiResponse<Any?>?>() {

                }.type


                val noParsed: ApiResponse<Any> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // The comparison is always false for Any, so only a non-null data field lets
                    // the call return.
                    if (Any::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // A failing envelope is thrown with its own code and message.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // A reply failing at HTTP level never reaches decoding.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Keeps codes from the envelope and HTTP checks unchanged.
            throw e
        } catch (e: JsonParseException) {
            // JSON syntax problems become ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // All remaining exceptions become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Requests the fee for a product purchase from /v2/product/fee and decodes data as
     * TransitPurchaseProductFeeResponse.
     */
    override fun getPurchaseProductFee(request: TransitRequest): ResponseWrap<TransitPurchaseProductFeeResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/product/fee")
        requestWrapper.setHeaders(request.getHeader())
        // The fee query's body is whatever the caller's request serializes to.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // Method dispatch as elsewhere: POST, PUT and DELETE send the body, while GET maps params
        // onto query parameters.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The token makes Gson decode data as TransitPurchaseProductFeeResponse.
                val type = object : TypeToken<ApiResponse<TransitPurchaseProductFeeResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitPurchaseProductFeeResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // A success envelope must carry data; null data is reported as a parsing
                    // failure.
                    if (TransitPurchaseProductFeeResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The backend's code and message are passed through as they are.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // Status-only failure, for example httpCode:502.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Rethrows the codes set above without change.
            throw e
        } catch (e: JsonParseException) {
            // A malformed fee reply is reported as ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other failures are reported as ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Queries /v2/card/account/refund/select and decodes data as TransitRefundCardListResponse.
     * Only the caller's headers are copied onto the wrapper.
     */
    override fun getRefundCardList(request: TransitRequest): ResponseWrap<TransitRefundCardListResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/refund/select")
        requestWrapper.setHeaders(request.getHeader())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // Dispatches on the wrapper's method like every other call in this class.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Gson decodes data as TransitRefundCardListResponse through this token.
                val type = object : TypeToken<ApiResponse<TransitRefundCardListResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitRefundCardListResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // A non-null data field is required for a success envelope to be returned.
                    if (TransitRefundCardListResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The server's code and message reach the caller unchanged.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // An HTTP-level failure becomes ERROR_NET with the status code.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Preserves the codes chosen above.
            throw e
        } catch (e: JsonParseException) {
            // JSON parse failures become ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Anything else becomes ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Fetches a file's content from /v2/card/account/getContentInBase64 by its fileReferenceNo.
     * Unlike most calls, the reference travels in params rather than in a body produced by the
     * request.
     */
    override fun getPicture(request: TransitPictureRequest): ResponseWrap<TransitPictureResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/getContentInBase64")
        requestWrapper.setHeaders(request.getHeader())
        // When the wrapper's body is blank, this single-entry map is what gets sent. A
        // fileReferenceNo of F1, for example, is posted as {"fileReferenceNo":"F1"}.
        requestWrapper.setParams(mapOf<String,String>("fileReferenceNo" to request.fileReferenceNo))

        // No body was assigned from the request, so the blank check decides between the wrapper's
        // initial body and the params JSON.
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // On a POST-style method the params JSON from above is the body; on GET the same entry is
        // turned into a fileReferenceNo query parameter.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Data is decoded as TransitPictureResponse through this token.
                val type = object : TypeToken<ApiResponse<TransitPictureResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitPictureResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // A success envelope without data is rejected with ERROR_RESPONSE, so callers
                    // can rely on data being present on return.
                    if (TransitPictureResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The backend's code and message are surfaced for a refused picture request.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // Status-only failure, for example httpCode:404.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Codes set above are rethrown unchanged.
            throw e
        } catch (e: JsonParseException) {
            // A picture reply with broken JSON is reported as ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Transport and other failures are reported as ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Requests the renewal fee for a personal card from /v2/order/card/p/renew/fee, decoding data
     * as TransitRenewalPersonalCardFeeResponse.
     */
    override fun getRenewalPersonalCardFee(request: TransitRequest): ResponseWrap<TransitRenewalPersonalCardFeeResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/order/card/p/renew/fee")
        requestWrapper.setHeaders(request.getHeader())
        // The caller's request supplies the body, serialized with TransitApiClient's Gson.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // Method dispatch is identical to the other fee calls; only the path differs.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The token makes Gson decode data as TransitRenewalPersonalCardFeeResponse.
                val type = object : TypeToken<ApiResponse<TransitRenewalPersonalCardFeeResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitRenewalPersonalCardFeeResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Returns only when data is present; a null data field throws ERROR_RESPONSE.
                    if (TransitRenewalPersonalCardFeeResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // Server failure codes pass through unchanged.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failure carries only the status, for example httpCode:401.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Rethrows the codes chosen inside the try.
            throw e
        } catch (e: JsonParseException) {
            // Unparseable JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other exceptions become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Posts to /v2/card/account/refund/list and decodes data as TransitCardProgressListResponse.
     * Headers and body come from the caller's request.
     */
    override fun getCardProgressList(request: TransitRequest): ResponseWrap<TransitCardProgressListResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/refund/list")
        requestWrapper.setHeaders(request.getHeader())
        // The body is taken from the request, so the params fallback only applies when that string
        // is blank.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The same dispatch on the wrapper's method as the other calls.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key,value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Data is decoded as TransitCardProgressListResponse through this token.
                val type = object : TypeToken<ApiResponse<TransitCardProgressListResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitCardProgressListResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Null data on a success envelope counts as a parsing failure.
                    if (TransitCardProgressListResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // Passes the backend's code and message through.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP-level failures report the status code only.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Leaves the codes from the checks above intact.
            throw e
        } catch (e: JsonParseException) {
            // Malformed JSON is reported as ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Everything else is reported as ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Requests the top-up fee from /v2/order/topup/fee and decodes data as TransitTopupFee.
     */
    override fun getTopupFee(request: TransitRequest): ResponseWrap<TransitTopupFee> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/order/topup/fee")
        requestWrapper.setHeaders(request.getHeader())
        // The body is built by the caller's request object.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // POST-style methods send the body and GET maps params to query parameters, as in every
        // method here.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The token lets Gson build TransitTopupFee for the data field.
                val type = object : TypeToken<ApiResponse<TransitTopupFee?>?>() {

                }.type


                val noParsed: ApiResponse<TransitTopupFee> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // A success envelope must include data for the fee to be returned.
                    if (TransitTopupFee::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // Server-side failure codes are passed on unchanged.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // Status-only failure, for example httpCode:500.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Codes from above are kept.
            throw e
        } catch (e: JsonParseException) {
            // Broken JSON in the fee reply becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other failures become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Sends the caller's request to /v2/mobile/file/upload and decodes data as
     * TransitUploadImageResponse.
     */
    override fun uploadImage(request: TransitRequest): ResponseWrap<TransitUploadImageResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/mobile/file/upload")
        requestWrapper.setHeaders(request.getHeader())
        // The upload is sent like every other call in this class: the string getBody produces is
        // the entire body passed to post below.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())

        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // There is no separate upload branch; the same method dispatch as the other calls applies.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Data is decoded as TransitUploadImageResponse through this token.
                val type = object : TypeToken<ApiResponse<TransitUploadImageResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitUploadImageResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // The upload counts as successful only when the envelope reports success and
                    // carries data.
                    if (TransitUploadImageResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // A rejected upload carries the backend's code and message.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP-level failure carries only the status, for example httpCode:413.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Rethrows the codes set inside the try.
            throw e
        } catch (e: JsonParseException) {
            // An unparseable upload reply becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Timeouts and other failures become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Fetches progress detail from /v2/card/account/progress and decodes data as
     * TransitCardProgressDetail.
     */
    override fun getCardProgressDetail(request: TransitRequest): ResponseWrap<TransitCardProgressDetail> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/progress")
        requestWrapper.setHeaders(request.getHeader())
        // The request's own body is sent.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The usual dispatch on the wrapper's method.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Gson decodes data as TransitCardProgressDetail through this token.
                val type = object : TypeToken<ApiResponse<TransitCardProgressDetail?>?>() {

                }.type


                val noParsed: ApiResponse<TransitCardProgressDetail> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Null data on a success envelope is treated as a decoding failure.
                    if (TransitCardProgressDetail::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // Server codes pass through unchanged.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures keep the status code in the message.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Codes from above survive the catch chain.
            throw e
        } catch (e: JsonParseException) {
            // Malformed JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other exceptions become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Uses the same /v2/card/account/detail path as getPhysicalCard but decodes the data field as
     * TransitDigitalCard. The two calls differ only in the Gson target type, so the same reply can
     * feed either model.
     */
    override fun getDigitalCard(request: TransitRequest): ResponseWrap<TransitDigitalCard> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/account/detail")
        requestWrapper.setHeaders(request.getHeader())
        // As in getPhysicalCard, the body comes from the caller's request.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // Dispatch is the same as in getPhysicalCard.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // This token is the only thing separating this call from getPhysicalCard: it makes
                // Gson build TransitDigitalCard from data.
                val type = object : TypeToken<ApiResponse<TransitDigitalCard?>?>() {

                }.type


                val noParsed: ApiResponse<TransitDigitalCard> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Data must be present for a success envelope to be returned.
                    if (TransitDigitalCard::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The backend's code and message reach the caller.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures become ERROR_NET with the status.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Keeps the codes chosen above.
            throw e
        } catch (e: JsonParseException) {
            // Unparseable JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other failures become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Posts the caller's request to /v2/order/card/a/registration/fee and decodes data as
     * TransitRegisterAnonymousCardFee.
     */
    override fun registerAnonymousCard(request: TransitRequest): ResponseWrap<TransitRegisterAnonymousCardFee> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/order/card/a/registration/fee")
        requestWrapper.setHeaders(request.getHeader())
        // The body comes from the request, serialized with TransitApiClient's Gson.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The usual method dispatch.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Data is decoded as TransitRegisterAnonymousCardFee through this token.
                val type = object : TypeToken<ApiResponse<TransitRegisterAnonymousCardFee?>?>() {

                }.type


                val noParsed: ApiResponse<TransitRegisterAnonymousCardFee> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // A success envelope without data throws ERROR_RESPONSE.
                    if (TransitRegisterAnonymousCardFee::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The server's code and message pass through.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // Status-only failure, for example httpCode:500.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Codes from above are rethrown unchanged.
            throw e
        } catch (e: JsonParseException) {
            // JSON parse failures become ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other exceptions become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Submits renewal information to /v3/card/p/renew/review, the only /v3 path in this class, and
     * decodes data as TransitSubmitRenewalPersonalCardInfoResponse.
     */
    override fun submitRenewalPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitSubmitRenewalPersonalCardInfoResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v3/card/p/renew/review")
        requestWrapper.setHeaders(request.getHeader())
        // The submitted information is whatever the request's getBody produces.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // Dispatch on the wrapper's method, unchanged from the /v2 calls.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The token makes Gson decode data as
                // TransitSubmitRenewalPersonalCardInfoResponse.
                val type = object : TypeToken<ApiResponse<TransitSubmitRenewalPersonalCardInfoResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitSubmitRenewalPersonalCardInfoResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // A submission counts as accepted only when success is reported and data is
                    // present.
                    if (TransitSubmitRenewalPersonalCardInfoResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // A rejected submission carries the backend's code and message.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures report only the status code.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Keeps the codes chosen above.
            throw e
        } catch (e: JsonParseException) {
            // Broken JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other failures become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Requests the issue fee for a personal card from /v2/order/card/p/issue/fee and decodes data
     * as TransitApplyPersonalCardFeeResponse.
     */
    override fun applyPersonalCardFee(request: TransitRequest): ResponseWrap<TransitApplyPersonalCardFeeResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/order/card/p/issue/fee")
        requestWrapper.setHeaders(request.getHeader())
        // The body is taken from the caller's request.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The usual dispatch on the wrapper's method.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Gson decodes data as TransitApplyPersonalCardFeeResponse through this token.
                val type = object : TypeToken<ApiResponse<TransitApplyPersonalCardFeeResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitApplyPersonalCardFeeResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Null data on success throws ERROR_RESPONSE.
                    if (TransitApplyPersonalCardFeeResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // Server codes pass through unchanged.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // Status-only failure, for example httpCode:400.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Codes from above are kept.
            throw e
        } catch (e: JsonParseException) {
            // Unparseable JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other exceptions become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Posts to /v2/card/pin/reset/review and decodes data as TransitResettingPinInfoResponse.
     * sendUntypedCommand posts to the matching /v2/card/pin/reset/submit path.
     */
    override fun getResettingPinInfo(request: TransitRequest): ResponseWrap<TransitResettingPinInfoResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/pin/reset/review")
        requestWrapper.setHeaders(request.getHeader())
        // The review body comes from the caller's request.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The same method dispatch as the rest of the class.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The token makes Gson build TransitResettingPinInfoResponse for data.
                val type = object : TypeToken<ApiResponse<TransitResettingPinInfoResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitResettingPinInfoResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Data must be present on a success envelope.
                    if (TransitResettingPinInfoResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The backend's code and message are surfaced.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures keep only the status.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Rethrows the codes set above.
            throw e
        } catch (e: JsonParseException) {
            // Malformed JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other failures become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Posts one command step to /v2/command/execute. Its headers and params are built from
     * GTSCommandsRequest fields here, not supplied by a TransitRequest, and data is decoded as
     * GTSCommandsResponse.
     */
    override fun sendGtsCommands(request: GTSCommandsRequest): ResponseWrap<GTSCommandsResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/command/execute")
        // The only header is the account id. orEmpty turns a null accountId into an empty value,
        // so the header is always set.
        requestWrapper.setHeaders(mapOf<String,String>("x-snbps-account-id" to request.accountId.orEmpty()))
        // The five fields travel as params, and commandType is sent under the key businessType.
        // mapOf with Any values requires every field to be non-null at compile time.
        requestWrapper.setParams(mapOf<String, Any>(
            "businessParam" to request.businessParam,
            "businessType" to request.commandType,
            "prevCmdResult" to request.prevCmdResult,
            "currentStep" to request.currentStep,
            "sessionToken" to request.sessionToken,
        ))
        // No body is assigned, so the blank check normally serializes the five params above into
        // one JSON object for POST-style methods.
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // On GET the same five params would instead become query parameters through toString.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            // Sent through the same client lookup as the other calls.
            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The token lets Gson decode data as GTSCommandsResponse.
                val type = object : TypeToken<ApiResponse<GTSCommandsResponse?>?>() {

                }.type


                val noParsed: ApiResponse<GTSCommandsResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // A command reply must carry data; a success envelope without it throws
                    // ERROR_RESPONSE.
                    if (GTSCommandsResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // A failed command step carries the backend's code and message.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures report the status code, for example httpCode:500.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Codes from above are rethrown unchanged.
            throw e
        } catch (e: JsonParseException) {
            // Unparseable command replies become ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Transport and other failures become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Fetches application details for resubmission from /v2/card/p/detail4Resubmit and decodes
     * data as TransitApplicationPersonalCardInfoResponse.
     */
    override fun getApplicationPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitApplicationPersonalCardInfoResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/p/detail4Resubmit")
        requestWrapper.setHeaders(request.getHeader())
        // The body comes from the caller's request.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The usual method dispatch.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Gson decodes data as TransitApplicationPersonalCardInfoResponse through this
                // token.
                val type = object : TypeToken<ApiResponse<TransitApplicationPersonalCardInfoResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitApplicationPersonalCardInfoResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Null data on success is reported as a parsing failure.
                    if (TransitApplicationPersonalCardInfoResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // Server codes pass through.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures keep only the status.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Keeps the codes chosen above.
            throw e
        } catch (e: JsonParseException) {
            // Broken JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other exceptions become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Fetches renewal details for resubmission from /v2/card/p/renew/detail4Resubmit and decodes
     * data as TransitRenewalPersonalCardInfoResponse.
     */
    override fun getRenewalPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitRenewalPersonalCardInfoResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/p/renew/detail4Resubmit")
        requestWrapper.setHeaders(request.getHeader())
        // The body comes from the caller's request.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The usual method dispatch.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // The token makes Gson build TransitRenewalPersonalCardInfoResponse for data.
                val type = object : TypeToken<ApiResponse<TransitRenewalPersonalCardInfoResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitRenewalPersonalCardInfoResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Data must be present for the call to return.
                    if (TransitRenewalPersonalCardInfoResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The backend's code and message are passed on.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // Status-only failure, for example httpCode:404.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Rethrows the codes set above.
            throw e
        } catch (e: JsonParseException) {
            // Malformed JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other failures become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Posts the caller's request to /v2/card/pin/reset/submit and returns an untyped envelope.
     * Even so, a success reply still needs non-null data to be returned.
     */
    override fun sendUntypedCommand(request: TransitRequest): ResponseWrap<Any> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/pin/reset/submit")
        requestWrapper.setHeaders(request.getHeader())
        // The submitted body is whatever the request's getBody yields.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The same dispatch as the review call at /v2/card/pin/reset/review.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Decoding into Any leaves data as Gson's generic forms: maps, lists, strings,
                // Double numbers or booleans.
                val type = object : TypeToken<ApiResponse<Any?>?>() {

                }.type


                val noParsed: ApiResponse<Any> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // For Any this reduces to data != null, so a success envelope without data
                    // throws ERROR_RESPONSE.
                    if (Any::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // Server-side rejections keep their code and message.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures report the status code.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Codes from above survive the catch chain.
            throw e
        } catch (e: JsonParseException) {
            // Unparseable JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other exceptions become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Submits a personal card application to /v2/card/p/review and decodes data as
     * TransitSubmitApplicationPersonalCardInfoResponse.
     */
    override fun submitApplicationPersonalCardInfo(request: TransitRequest): ResponseWrap<TransitSubmitApplicationPersonalCardInfoResponse> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/p/review")
        requestWrapper.setHeaders(request.getHeader())
        // The application body comes from the caller's request.
        requestWrapper.body = request.getBody(TransitApiClient.getGson())
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // The usual method dispatch.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Gson decodes data as TransitSubmitApplicationPersonalCardInfoResponse through
                // this token.
                val type = object : TypeToken<ApiResponse<TransitSubmitApplicationPersonalCardInfoResponse?>?>() {

                }.type


                val noParsed: ApiResponse<TransitSubmitApplicationPersonalCardInfoResponse> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // An application counts as accepted only with success reported and data
                    // present.
                    if (TransitSubmitApplicationPersonalCardInfoResponse::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // A rejected application carries the backend's code and message.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures keep only the status.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Keeps the codes chosen above.
            throw e
        } catch (e: JsonParseException) {
            // Broken JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Other failures become ERROR_NET.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    /**
     * Posts to /v2/card/sync and returns an untyped envelope. It takes no argument: its only input
     * is TransitConfiguration.cardRaw2, read at call time, so the value sent is whatever that
     * shared setting holds at that moment.
     */
    override fun fetchUntypedResult(): ResponseWrap<Any> {
        val requestWrapper = RequestWrapper<Any>(HttpRequestConfig())
        requestWrapper.setPath("/v2/card/sync")

        // orEmpty() turns a missing card raw (no OEM listener) into an empty string, so the key is
        // always present in the body.
        requestWrapper.setParams(mapOf<String,String>("cardRawInfo" to TransitConfiguration.cardRaw2.orEmpty()))

        // No body is assigned, so the single cardRawInfo entry above becomes the JSON body
        // whenever the wrapper's body is blank.
        var body = requestWrapper.body
        if (body.isBlank()) {
            body = TransitApiClient.getGson().toJson(requestWrapper.params)
        }
        val requestBuilder = Request.Builder()
            .connectTimeout(requestWrapper.connectTimeout)
            .readTimeout(requestWrapper.readTimeout)
            .headers(requestWrapper.headers)

        // No headers were set in this method, so only the wrapper's own headers accompany the sync
        // request.
        when (requestWrapper.getMethod()) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                requestBuilder.url(requestWrapper.getUrl())
                requestBuilder.post(body)
            }

            HttpMethod.GET -> {
                val urlBuilder =
                    HttpUrl.Builder().url(requestWrapper.getUrl())
                for ((key, value) in requestWrapper.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = requestBuilder.build()
        try {

            val response = TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
            if (response.isSuccessful) {
                // Data is decoded as Any, giving Gson's generic maps, lists and Double numbers.
                val type = object : TypeToken<ApiResponse<Any?>?>() {

                }.type


                val noParsed: ApiResponse<Any> = TransitApiClient.getGson().fromJson(response.data, type)
                if (noParsed.isSuccess) {
                    // Any is never TransitNoParsed, so the sync reply must carry non-null data to
                    // be returned.
                    if (Any::class.java == TransitNoParsed::class.java || noParsed.data != null) {
                        return ResponseWrap(response, noParsed)
                    } else {
                        throw TransitException(
                            TransitErrorCode.ERROR_RESPONSE,
                            "Parsing failure:$response"
                        )
                    }
                } else {
                    // The server's code and message are passed through unchanged.
                    throw TransitException(noParsed.code, noParsed.message)
                }
            } else {
                // HTTP failures report the status code, for example httpCode:500.
                throw TransitException(
                    TransitErrorCode.ERROR_NET,
                    "httpCode:" + response.code
                )
            }
        } catch (e: TransitException) {
            // Rethrows the codes chosen above.
            throw e
        } catch (e: JsonParseException) {
            // Unparseable JSON becomes ERROR_RESPONSE.
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            // Any other exception from the sync exchange becomes ERROR_NET with its message.
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
    }

    companion object
}
