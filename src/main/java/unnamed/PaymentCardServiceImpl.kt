/*
 * Sends payment-card operations as HTTP calls and turns each JSON reply into a Boolean or a typed
 * result. The operations are linking, unlinking, sending and checking OTPs, listing linked cards
 * and fetching a link token. Every method repeats one pipeline on its own: a RequestWrapper
 * collects the path, headers and JSON body, a Request.Builder turns them into a request,
 * httpWrap.client executes it, and TransitApiClient.gson parses the reply into an ApiResponse
 * envelope. The methods keep no state between calls; they share only that client and that gson
 * instance. Once execution starts, every failure leaves as a TransitException.
 */
package unnamed

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.elterix.charles.http.utils.HttpMethod
import com.elterix.charles.http.utils.HttpUrl
import com.elterix.charles.http.warp.Request
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.wrap.RequestWrapper
import com.elterix.transit.rta.module.TransitNoParsed
import com.elterix.transit.rta.module.payment.LinkPaymentCardTokenRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardOTPRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardRequest
import com.elterix.transit.rta.module.payment.TransitLinkPaymentCardTokenResponse
import com.elterix.transit.rta.module.payment.TransitPayOTPRequest
import com.elterix.transit.rta.module.payment.PelnoDorCardListRequest
import com.elterix.transit.rta.module.payment.PelnoDorCardListResponse
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardOTPRequest
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardOTPResponse
import com.elterix.transit.rta.module.payment.TransitUnlinkPaymentCardRequest
import com.elterix.transit.rta.module.payment.TransitVerifyPayOTPRequest

/**
 * Payment card operations sent through the transit HTTP client.
 */
class PaymentCardServiceImpl(httpWrap: TransitApiClient) : PaymentCardApi {

    /**
     * Only the client inside this wrapper is used here; serialization goes through the static
     * TransitApiClient.gson, not through this instance.
     */
    val httpWrap: TransitApiClient = httpWrap


    /**
     * Posts the unlink request to /v2/cardPay/unlinkCard and reports the outcome as a Boolean. The
     * reply's data is read as TransitNoParsed, so no payload is required. Errors throw
     * TransitException rather than returning false, so callers must catch it instead of only
     * testing the result.
     */
    override fun unlinkPaymentCard(request: TransitUnlinkPaymentCardRequest): Boolean {
        // Each call builds a fresh wrapper from a new HttpRequestConfig. Nothing here sets the
        // HTTP method or the timeouts, so they come from whatever the wrapper takes from that
        // config.
        val requestWrap = RequestWrapper<Any>(HttpRequestConfig())
        requestWrap.setPath("/v2/cardPay/unlinkCard")
        requestWrap.setHeaders(request.getHeader())
        // The request object serializes its own body with the shared gson, and the headers above
        // also come from the request object.
        requestWrap.setBody(request.getBody(TransitApiClient.gson))
        var body = requestWrap.body
        // If the request produced only blank text, the wrapper's params are serialized instead.
        // For example, a blank body with an empty params map is sent as "{}" rather than with no
        // body.
        if (body.isBlank()) {
            body = TransitApiClient.gson.toJson(requestWrap.params)
        }
        // Timeouts and headers are put on the builder before the method branch.
        val builder = Request.Builder().connectTimeout(requestWrap.connectTimeout).readTimeout(requestWrap.readTimeout)
            .headers(requestWrap.headers)
        when (requestWrap.method) {
            // POST, PUT and DELETE are all handed to builder.post(body) with the wrapper's url.
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                builder.url(requestWrap.url)
                builder.post(body)
            }
            HttpMethod.GET -> {
                val urlBuilder = HttpUrl.Builder().url(requestWrap.url)
                for ((key, value) in requestWrap.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        // The build call sits outside the try, so any exception it raises reaches the caller
        // unwrapped rather than as a TransitException.
        val httpRequest = builder.build()
        val wrapResponse = try {
            // Execution and reading happen inside the try, so every failure from here on is mapped
            // to one of the TransitException codes below.
            val response = httpWrap.client.newCall(httpRequest).execute()
            // A non-successful HTTP status stops the call before any parsing. For example, a 503
            // reply throws ERROR_NET with the message "httpCode:503".
            if (!response.isSuccessful) {
                throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            }
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so gson
            // builds ApiResponse<TransitNoParsed> and does not lose the data type to erasure.
            val bean: ApiResponse<TransitNoParsed> = TransitApiClient.gson.fromJson(
                response.data, object : TypeToken<ApiResponse<TransitNoParsed>>() {}.type
            )
            // A server-side rejection throws with the server's own code and message, which the
            // first catch below passes on unchanged.
            if (!bean.isSuccess) {
                throw TransitException(bean.code, bean.message)
            }
            // Only typed responses must carry data
            val noParsed = TransitNoParsed::class.java == TransitNoParsed::class.java
            if (!noParsed && bean.data != null) {
                ResponseWrap(response, bean)
            } else {
                if (!noParsed) {
                    throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:" + response)
                }
                ResponseWrap(response, bean)
            }
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
        // This line is reached only after both the HTTP status and the envelope's success flag
        // have passed, because every failed check above throws.
        return wrapResponse.isSuccess
    }


    /**
     * Runs the same pipeline but posts to /v2/cardPay/linkCard. No payload is parsed, so the
     * result is only the wrapped reply's success flag.
     */
    override fun linkPaymentCard(request: TransitLinkPaymentCardRequest): Boolean {
        val requestWrap = RequestWrapper<Any>(HttpRequestConfig())
        requestWrap.setPath("/v2/cardPay/linkCard")
        requestWrap.setHeaders(request.getHeader())
        // The body is whatever TransitLinkPaymentCardRequest serializes; a blank result falls back
        // to the params JSON just below.
        requestWrap.setBody(request.getBody(TransitApiClient.gson))
        var body = requestWrap.body
        if (body.isBlank()) {
            body = TransitApiClient.gson.toJson(requestWrap.params)
        }
        val builder = Request.Builder().connectTimeout(requestWrap.connectTimeout).readTimeout(requestWrap.readTimeout)
            .headers(requestWrap.headers)
        when (requestWrap.method) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                builder.url(requestWrap.url)
                builder.post(body)
            }
            HttpMethod.GET -> {
                val urlBuilder = HttpUrl.Builder().url(requestWrap.url)
                for ((key, value) in requestWrap.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = builder.build()
        val wrapResponse = try {
            val response = httpWrap.client.newCall(httpRequest).execute()
            // A rejected HTTP status is reported as ERROR_NET with the numeric code, before gson
            // sees the body.
            if (!response.isSuccessful) {
                throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            }
            val bean: ApiResponse<TransitNoParsed> = TransitApiClient.gson.fromJson(
                response.data, object : TypeToken<ApiResponse<TransitNoParsed>>() {}.type
            )
            // The envelope's own code and message become the exception's.
            if (!bean.isSuccess) {
                throw TransitException(bean.code, bean.message)
            }
            // Only typed responses must carry data
            val noParsed = TransitNoParsed::class.java == TransitNoParsed::class.java
            if (!noParsed && bean.data != null) {
                ResponseWrap(response, bean)
            } else {
                if (!noParsed) {
                    throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:" + response)
                }
                ResponseWrap(response, bean)
            }
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
        // Any failure has already thrown, so a caller reaching this value has a reply whose status
        // and envelope both passed.
        return wrapResponse.isSuccess
    }

    /**
     * Posts to /v2/cardPay/sendOtp, the same path that verifyLinkPaymentCardOtp and
     * unlinkPaymentCardOtp use. In this class the three differ only in the request type they
     * serialize and in how they parse the reply.
     */
    override fun payOtp(request: TransitPayOTPRequest): Boolean {
        val requestWrap = RequestWrapper<Any>(HttpRequestConfig())
        requestWrap.setPath("/v2/cardPay/sendOtp")
        requestWrap.setHeaders(request.getHeader())
        requestWrap.setBody(request.getBody(TransitApiClient.gson))
        var body = requestWrap.body
        if (body.isBlank()) {
            body = TransitApiClient.gson.toJson(requestWrap.params)
        }
        val builder = Request.Builder().connectTimeout(requestWrap.connectTimeout).readTimeout(requestWrap.readTimeout)
            .headers(requestWrap.headers)
        when (requestWrap.method) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                builder.url(requestWrap.url)
                builder.post(body)
            }
            HttpMethod.GET -> {
                val urlBuilder = HttpUrl.Builder().url(requestWrap.url)
                for ((key, value) in requestWrap.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = builder.build()
        val wrapResponse = try {
            val response = httpWrap.client.newCall(httpRequest).execute()
            // As in the other methods, only the status check and the envelope check decide between
            // throwing and returning.
            if (!response.isSuccessful) {
                throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            }
            val bean: ApiResponse<TransitNoParsed> = TransitApiClient.gson.fromJson(
                response.data, object : TypeToken<ApiResponse<TransitNoParsed>>() {}.type
            )
            if (!bean.isSuccess) {
                throw TransitException(bean.code, bean.message)
            }
            // Only typed responses must carry data
            val noParsed = TransitNoParsed::class.java == TransitNoParsed::class.java
            if (!noParsed && bean.data != null) {
                ResponseWrap(response, bean)
            } else {
                if (!noParsed) {
                    throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:" + response)
                }
                ResponseWrap(response, bean)
            }
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
        // The flag is read from the wrapper built around the raw response and the TransitNoParsed
        // envelope.
        return wrapResponse.isSuccess
    }

    /**
     * Posts to /v2/cardPay/queryLinkCards and returns the parsed card list itself rather than a
     * flag.
     */
    override fun listPaymentCards(request: PelnoDorCardListRequest): PelnoDorCardListResponse {
        val requestWrap = RequestWrapper<Any>(HttpRequestConfig())
        requestWrap.setPath("/v2/cardPay/queryLinkCards")
        requestWrap.setHeaders(request.getHeader())
        requestWrap.setBody(request.getBody(TransitApiClient.gson))
        var body = requestWrap.body
        if (body.isBlank()) {
            body = TransitApiClient.gson.toJson(requestWrap.params)
        }
        val builder = Request.Builder().connectTimeout(requestWrap.connectTimeout).readTimeout(requestWrap.readTimeout)
            .headers(requestWrap.headers)
        when (requestWrap.method) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                builder.url(requestWrap.url)
                builder.post(body)
            }
            HttpMethod.GET -> {
                val urlBuilder = HttpUrl.Builder().url(requestWrap.url)
                for ((key, value) in requestWrap.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = builder.build()
        val wrapResponse = try {
            val response = httpWrap.client.newCall(httpRequest).execute()
            if (!response.isSuccessful) {
                throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            }
            // The TypeToken names PelnoDorCardListResponse, so gson fills the envelope's data with
            // that type.
            val bean: ApiResponse<PelnoDorCardListResponse> = TransitApiClient.gson.fromJson(
                response.data, object : TypeToken<ApiResponse<PelnoDorCardListResponse>>() {}.type
            )
            if (!bean.isSuccess) {
                throw TransitException(bean.code, bean.message)
            }
            // Only typed responses must carry data
            val noParsed = PelnoDorCardListResponse::class.java == TransitNoParsed::class.java
            if (!noParsed && bean.data != null) {
                ResponseWrap(response, bean)
            } else {
                if (!noParsed) {
                    throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:" + response)
                }
                ResponseWrap(response, bean)
            }
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
        // The wrapper here was built only from an envelope whose data was non-null.
        return wrapResponse.data
    }

    /**
     * Requests a token from /v2/cardPay/getLinkToken and returns it typed, with the same status,
     * envelope and data checks as listPaymentCards.
     */
    override fun requestLinkPaymentCardToken(request: LinkPaymentCardTokenRequest): TransitLinkPaymentCardTokenResponse {
        val requestWrap = RequestWrapper<Any>(HttpRequestConfig())
        requestWrap.setPath("/v2/cardPay/getLinkToken")
        requestWrap.setHeaders(request.getHeader())
        requestWrap.setBody(request.getBody(TransitApiClient.gson))
        var body = requestWrap.body
        if (body.isBlank()) {
            body = TransitApiClient.gson.toJson(requestWrap.params)
        }
        val builder = Request.Builder().connectTimeout(requestWrap.connectTimeout).readTimeout(requestWrap.readTimeout)
            .headers(requestWrap.headers)
        when (requestWrap.method) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                builder.url(requestWrap.url)
                builder.post(body)
            }
            HttpMethod.GET -> {
                val urlBuilder = HttpUrl.Builder().url(requestWrap.url)
                for ((key, value) in requestWrap.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = builder.build()
        val wrapResponse = try {
            val response = httpWrap.client.newCall(httpRequest).execute()
            if (!response.isSuccessful) {
                throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            }
            val bean: ApiResponse<TransitLinkPaymentCardTokenResponse> = TransitApiClient.gson.fromJson(
                response.data, object : TypeToken<ApiResponse<TransitLinkPaymentCardTokenResponse>>() {}.type
            )
            if (!bean.isSuccess) {
                throw TransitException(bean.code, bean.message)
            }
            // Only typed responses must carry data
            val noParsed = TransitLinkPaymentCardTokenResponse::class.java == TransitNoParsed::class.java
            if (!noParsed && bean.data != null) {
                ResponseWrap(response, bean)
            } else {
                if (!noParsed) {
                    throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:" + response)
                }
                ResponseWrap(response, bean)
            }
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
        // Returns the token response from the wrapper, which was built only from an envelope
        // carrying data.
        return wrapResponse.data
    }

    /**
     * Also posts to /v2/cardPay/sendOtp, with a TransitLinkPaymentCardOTPRequest body. Like
     * payOtp, it parses no payload and returns the wrapper's success flag.
     */
    override fun verifyLinkPaymentCardOtp(request: TransitLinkPaymentCardOTPRequest): Boolean {
        val requestWrap = RequestWrapper<Any>(HttpRequestConfig())
        requestWrap.setPath("/v2/cardPay/sendOtp")
        requestWrap.setHeaders(request.getHeader())
        requestWrap.setBody(request.getBody(TransitApiClient.gson))
        var body = requestWrap.body
        if (body.isBlank()) {
            body = TransitApiClient.gson.toJson(requestWrap.params)
        }
        val builder = Request.Builder().connectTimeout(requestWrap.connectTimeout).readTimeout(requestWrap.readTimeout)
            .headers(requestWrap.headers)
        when (requestWrap.method) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                builder.url(requestWrap.url)
                builder.post(body)
            }
            HttpMethod.GET -> {
                val urlBuilder = HttpUrl.Builder().url(requestWrap.url)
                for ((key, value) in requestWrap.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = builder.build()
        val wrapResponse = try {
            val response = httpWrap.client.newCall(httpRequest).execute()
            if (!response.isSuccessful) {
                throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            }
            val bean: ApiResponse<TransitNoParsed> = TransitApiClient.gson.fromJson(
                response.data, object : TypeToken<ApiResponse<TransitNoParsed>>() {}.type
            )
            if (!bean.isSuccess) {
                throw TransitException(bean.code, bean.message)
            }
            // Only typed responses must carry data
            val noParsed = TransitNoParsed::class.java == TransitNoParsed::class.java
            if (!noParsed && bean.data != null) {
                ResponseWrap(response, bean)
            } else {
                if (!noParsed) {
                    throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:" + response)
                }
                ResponseWrap(response, bean)
            }
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
        // The result is true or an exception, as far as the checks in this method go.
        return wrapResponse.isSuccess
    }

    /**
     * A third method posting to /v2/cardPay/sendOtp, but unlike the other two it expects a
     * TransitUnlinkPaymentCardOTPResponse payload and returns it.
     */
    override fun unlinkPaymentCardOtp(request: TransitUnlinkPaymentCardOTPRequest): TransitUnlinkPaymentCardOTPResponse {
        val requestWrap = RequestWrapper<Any>(HttpRequestConfig())
        requestWrap.setPath("/v2/cardPay/sendOtp")
        requestWrap.setHeaders(request.getHeader())
        requestWrap.setBody(request.getBody(TransitApiClient.gson))
        var body = requestWrap.body
        if (body.isBlank()) {
            body = TransitApiClient.gson.toJson(requestWrap.params)
        }
        val builder = Request.Builder().connectTimeout(requestWrap.connectTimeout).readTimeout(requestWrap.readTimeout)
            .headers(requestWrap.headers)
        when (requestWrap.method) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                builder.url(requestWrap.url)
                builder.post(body)
            }
            HttpMethod.GET -> {
                val urlBuilder = HttpUrl.Builder().url(requestWrap.url)
                for ((key, value) in requestWrap.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = builder.build()
        val wrapResponse = try {
            val response = httpWrap.client.newCall(httpRequest).execute()
            if (!response.isSuccessful) {
                throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            }
            // Parsing targets TransitUnlinkPaymentCardOTPResponse, so the reply must carry that
            // object in its data field.
            val bean: ApiResponse<TransitUnlinkPaymentCardOTPResponse> = TransitApiClient.gson.fromJson(
                response.data, object : TypeToken<ApiResponse<TransitUnlinkPaymentCardOTPResponse>>() {}.type
            )
            if (!bean.isSuccess) {
                throw TransitException(bean.code, bean.message)
            }
            // Only typed responses must carry data
            val noParsed = TransitUnlinkPaymentCardOTPResponse::class.java == TransitNoParsed::class.java
            if (!noParsed && bean.data != null) {
                ResponseWrap(response, bean)
            } else {
                if (!noParsed) {
                    throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:" + response)
                }
                ResponseWrap(response, bean)
            }
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
        // Returns the parsed OTP response taken from the wrapper.
        return wrapResponse.data
    }

    /**
     * Posts to /v2/cardPay/checkPaymentOtp. No payload is parsed, and the result is the success
     * flag of the wrapped reply.
     */
    override fun verifyPayOtp(request: TransitVerifyPayOTPRequest): Boolean {
        val requestWrap = RequestWrapper<Any>(HttpRequestConfig())
        requestWrap.setPath("/v2/cardPay/checkPaymentOtp")
        requestWrap.setHeaders(request.getHeader())
        requestWrap.setBody(request.getBody(TransitApiClient.gson))
        var body = requestWrap.body
        if (body.isBlank()) {
            body = TransitApiClient.gson.toJson(requestWrap.params)
        }
        val builder = Request.Builder().connectTimeout(requestWrap.connectTimeout).readTimeout(requestWrap.readTimeout)
            .headers(requestWrap.headers)
        when (requestWrap.method) {
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
                builder.url(requestWrap.url)
                builder.post(body)
            }
            HttpMethod.GET -> {
                val urlBuilder = HttpUrl.Builder().url(requestWrap.url)
                for ((key, value) in requestWrap.params) {
                    urlBuilder.addQueryParameter(key, value.toString())
                }
            }
        }
        val httpRequest = builder.build()
        val wrapResponse = try {
            val response = httpWrap.client.newCall(httpRequest).execute()
            if (!response.isSuccessful) {
                // A failing HTTP status becomes ERROR_NET before the body is read as JSON.
                throw TransitException(TransitErrorCode.ERROR_NET, "httpCode:" + response.code)
            }
            val bean: ApiResponse<TransitNoParsed> = TransitApiClient.gson.fromJson(
                response.data, object : TypeToken<ApiResponse<TransitNoParsed>>() {}.type
            )
            if (!bean.isSuccess) {
                throw TransitException(bean.code, bean.message)
            }
            // Only typed responses must carry data
            val noParsed = TransitNoParsed::class.java == TransitNoParsed::class.java
            if (!noParsed && bean.data != null) {
                ResponseWrap(response, bean)
            } else {
                if (!noParsed) {
                    throw TransitException(TransitErrorCode.ERROR_RESPONSE, "Parsing failure:" + response)
                }
                ResponseWrap(response, bean)
            }
        } catch (e: TransitException) {
            throw e
        } catch (e: JsonParseException) {
            throw TransitException(TransitErrorCode.ERROR_RESPONSE, e.message)
        } catch (e: Exception) {
            throw TransitException(TransitErrorCode.ERROR_NET, e.message)
        }
        // Reached only when no check threw.
        return wrapResponse.isSuccess
    }

    /**
     * Declares no members; the gson used above belongs to TransitApiClient.
     */
    companion object
}
