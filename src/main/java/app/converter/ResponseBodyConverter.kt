/*
 * Retrofit converter that decodes a response body into T by passing the body and the
 * deserialization strategy to the wrapped format.
 */
package app.converter

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

internal class ResponseBodyConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: SerialFormat,
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T = serializer.fromResponseBody(loader, value)
}
