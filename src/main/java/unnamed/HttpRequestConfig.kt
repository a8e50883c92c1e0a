/*
 * Mutable RequestConfig whose constructor arguments seed private backing fields, which the getters
 * return. Setters can later replace the URL, headers, params and body, while the method stays as
 * constructed.
 */
package unnamed

import com.elterix.charles.http.utils.HttpMethod

/**
 * The defaults give a POST with a JSON content-type header, empty params and body, and -1 for both
 * timeouts.
 */
class HttpRequestConfig(url: String = "", connectTimeout: Int = -1, readTimeout: Int = -1, headers: Map<String, String> = mapOf("content-type" to "application/json; charset=utf-8"), method: HttpMethod = HttpMethod.POST, data: Map<String, *> = emptyMap<String, Any>(), body: String = "", sync: Boolean = false) : RequestConfig {

	private var urlValue: String = url

	private var dataValue: Map<String, *> = data

	private var bodyValue: String = body

	override fun setPath(url: String) {
		urlValue = url
	}

	override fun setHeaders(headers: Map<String, String>) {
		headersValue = headers
	}

	override public fun getConnectTimeout(): Int = connectTimeoutValue

	override public fun getHeaders(): Map<String, String> = headersValue

	override public fun getUrl(): String = urlValue

	override public fun getParams(): Map<String, *> = dataValue

	override public fun getBody(): String = bodyValue

	override public fun getReadTimeout(): Int = readTimeoutValue

	override public fun getMethod(): HttpMethod = methodValue

	override fun setParams(data: Map<String, *>) {
		dataValue = data
	}

	override fun setBody(body: String) {
		bodyValue = body
	}

	/**
	 * Declared below the getters, but still initialized from the constructor argument during
	 * construction, like the fields above.
	 */
	private var connectTimeoutValue: Int = connectTimeout

	private var readTimeoutValue: Int = readTimeout

	private var headersValue: Map<String, String> = headers

	private val methodValue: HttpMethod = method

	private val syncValue: Boolean = sync
}
