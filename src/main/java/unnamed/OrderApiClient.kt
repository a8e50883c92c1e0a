package unnamed

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.elterix.charles.http.utils.HttpMethod
import com.elterix.charles.http.utils.HttpUrl
import com.elterix.charles.http.warp.Request
import com.elterix.charles.http.warp.Response
import com.elterix.transit.rta.TransitErrorCode
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.api.GenerateOrderRequest
import com.elterix.transit.rta.api.GenerateOrderResponse
import com.elterix.transit.rta.api.StatusResponse
import com.elterix.transit.rta.api.wrap.RequestWrapper
import com.elterix.transit.rta.module.TransitNoParsed
import com.elterix.transit.rta.module.transit.TransitOrderDetail
import com.elterix.transit.rta.module.transit.TransitOrderListResponse
import com.elterix.transit.rta.module.transit.TransitRequest
import android.text.TextUtils

/**
 *  Order api implementation
 */
internal class OrderApiClient(private val httpWrap: TransitApiClient) :
  OrderApi {

  companion object

  /**
   * Type token for ApiResponse<GenerateOrderResponse>
   */
  private class ReorderResponseToken : TypeToken<ApiResponse<GenerateOrderResponse?>?>()

  /**
   * Type token for ApiResponse<GenerateOrderResponse>
   */
  private class GenerateOrderResponseToken :
    TypeToken<ApiResponse<GenerateOrderResponse?>?>()

  /**
   * Type token for ApiResponse<StatusResponse>
   */
  private class StatusResponseToken : TypeToken<ApiResponse<StatusResponse?>?>()

  /**
   * Type token for ApiResponse<TransitOrderDetail>
   */
  private class OrderDetailToken :
    TypeToken<ApiResponse<TransitOrderDetail?>?>()

  /**
   * Type token for ApiResponse<TransitOrderListResponse>
   */
  private class OrderListToken :
    TypeToken<ApiResponse<TransitOrderListResponse?>?>()

  override fun createOrder(request: GenerateOrderRequest): ResponseWrap<GenerateOrderResponse> {
    /**
     * Parameters are checked before any request is built, so invalid input fails without network
     * traffic.
     */
    request.checkParams()
    val path = "/v2/order/generate/reorder"
    /**
     * Each token is its own subclass so Gson can read the full generic type at runtime.
     * ReorderResponseToken and GenerateOrderResponseToken capture the same type.
     */
    val token: TypeToken<ApiResponse<GenerateOrderResponse?>?> = ReorderResponseToken()
    return call(path, request, token)
  }

  override fun queryStatus(request: TransitRequest): ResponseWrap<StatusResponse> {
    val path = "/v2/order/cancel"
    val token: TypeToken<ApiResponse<StatusResponse?>?> = StatusResponseToken()
    return call(path, request, token)
  }

  override fun queryOrderDetail(request: TransitRequest): ResponseWrap<TransitOrderDetail> {
    val path = "/v2/order/detail"
    val token: TypeToken<ApiResponse<TransitOrderDetail?>?> = OrderDetailToken()
    return call(path, request, token)
  }

  override fun queryOrderList(request: TransitRequest): ResponseWrap<TransitOrderListResponse> {
    val path = "/v2/order/list"
    val token: TypeToken<ApiResponse<TransitOrderListResponse?>?> = OrderListToken()
    return call(path, request, token)
  }

  override fun createOrderV2(request: GenerateOrderRequest): ResponseWrap<GenerateOrderResponse> {
    request.checkParams()
    val path = "/v2/order/generate"
    val token: TypeToken<ApiResponse<GenerateOrderResponse?>?> =
      GenerateOrderResponseToken()
    return call(path, request, token)
  }

  /**
   * Call api
   *
   * @param url ：api path
   * @param request ：request data
   * @param typeToken ：response type token
   * @param <T> order entity
   * @return ResponseWrap<T>
   */
  private inline fun <reified T : Any> call(
    url: String,
    request: GenerateOrderRequest,
    typeToken: TypeToken<ApiResponse<T?>?>
  ): ResponseWrap<T> {
    // Create http request wrap
    val requestWrapper = createHttpRequestWrapper()
    // Get http request details
    requestWrapper.setPath(url)
    requestWrapper.setHeaders(request.getHeader())
    // The body is serialized with the same shared Gson instance that later parses the response.
    requestWrapper.setBody(request.getBody(TransitApiClient.Companion.gson))
    // request
    return requestOkHttpApi(requestWrapper, typeToken)
  }

  /**
   * Get http request wrap
   *
   * @return RequestWrapper
   */
  private fun createHttpRequestWrapper(): RequestWrapper<*> {
    // Create request wrapper with the default config
    return RequestWrapper<Any>(HttpRequestConfig())
  }

  /**
   * Http request
   *
   * @param requestWrapper ：request data wrap
   * @param typeToken ：response data type
   * @param <T> ：response data type generic
   * @return ResponseWrap<T>
   */
  private inline fun <reified T : Any> requestOkHttpApi(
    requestWrapper: RequestWrapper<*>,
    typeToken: TypeToken<ApiResponse<T?>?>
  ): ResponseWrap<T> {
    val url: String = requestWrapper.getUrl()
    val method: HttpMethod = requestWrapper.getMethod()
    val headers: Map<String, String> = requestWrapper.getHeaders()
    val params: Map<String, Any?> = requestWrapper.getParams()
    var body: String = requestWrapper.getBody()
    // With no explicit body, the params map is sent as JSON instead; an empty map gives "{}".
    if (TextUtils.isEmpty(body)) {
      // When the body is empty, create a body
      body = TransitApiClient.Companion.gson.toJson(params)
    }
    // The request configuration parameters are placed in the builder to save verbose code
    val builder: Request.Builder =
      Request.Builder()
        .connectTimeout(requestWrapper.getConnectTimeout()).readTimeout(
          requestWrapper.getReadTimeout()
        )
        .headers(headers)
    // Different requests lead to different request method structure bodies, so use branches
    when (method) {
      HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE -> {
        builder.url(url)
        builder.post(body)
      }
      HttpMethod.GET -> {
        val urlBuilder: HttpUrl.Builder = HttpUrl.Builder().url(url)
        // Values are converted with toString(), so a null value becomes the text "null".
        for (entry in params.entries) {
          // Turn the map parameters into "?key=value&key=value" splicing
          urlBuilder.addQueryParameter(entry.key, entry.value.toString())
        }
      }
    }
    val httpRequest: Request = builder.build()
    try {
      // Perform network requests
      val httpResponse: Response =
        TransitApiClient.getClient(httpWrap).newCall(httpRequest).execute()
      // Confirm http response code and json parsing
      if (!httpResponse.isSuccessful) {
        // 网络异常
        throw TransitException(
          TransitErrorCode.ERROR_NET,
          "httpCode:" + httpResponse.code
        )
      }
      // Json deserialization
      val apiResponse: ApiResponse<T?> =
        TransitApiClient.Companion.gson.fromJson<ApiResponse<T?>>(
          httpResponse.data,
          typeToken.type
        )
      // A successful HTTP status can still carry a business failure, which is passed on with the
      // server's own code and message.
      if (!apiResponse.isSuccess) {
        throw TransitException(apiResponse.code, apiResponse.message)
      }
      // T is reified so its class can be checked at runtime. TransitNoParsed callers accept a
      // missing data field; every other type needs non-null data, or the call fails with
      // ERROR_RESPONSE.
      if (T::class.java == TransitNoParsed::class.java || apiResponse.data != null) {
        // return wrapped api response
        return ResponseWrap<T>(httpResponse, apiResponse as ApiResponse<T>)
      } else {
        throw TransitException(
          TransitErrorCode.ERROR_RESPONSE,
          "Parsing failure:$httpResponse"
        )
      }
    } catch (e: TransitException) {
      // Rethrown unchanged so the HTTP and API failures raised above keep their codes. This clause
      // must stay before the generic Exception catch, which would otherwise turn them into
      // ERROR_NET.
      throw e
    } catch (e: JsonParseException) {
      // Malformed JSON is reported as ERROR_RESPONSE rather than a network error. Like the clause
      // above, it must come before the Exception catch.
      throw TransitException(
        TransitErrorCode.ERROR_RESPONSE,
        e.message
      )
    } catch (e: Exception) {
      // Anything left, such as I/O failures or timeouts from execute(), becomes ERROR_NET with the
      // original message.
      throw TransitException(
        TransitErrorCode.ERROR_NET,
        e.message
      )
    }
  }

  /**
   * Call api
   *
   * @param url ：api path
   * @param request ：request data
   * @param typeToken ：response type token
   * @param <T> order entity
   * @return ResponseWrap<T>
   */
  private inline fun <reified T : Any> call(
    url: String,
    request: TransitRequest,
    typeToken: TypeToken<ApiResponse<T?>?>
  ): ResponseWrap<T> {
    // Create http request wrap
    val requestWrapper = createHttpRequestWrapper()
    // Get http request details
    requestWrapper.setPath(url)
    requestWrapper.setHeaders(request.getHeader())
    // Same steps as the GenerateOrderRequest overload, so both request types go through the same
    // wrapper and response handling.
    requestWrapper.setBody(request.getBody(TransitApiClient.Companion.gson))
    // request
    return requestOkHttpApi(requestWrapper, typeToken)
  }
}
