/*
 * Retrofit converter that serializes an outgoing value into a request body. It hands the value,
 * its serialization strategy and the fixed content type to the wrapped format.
 */
package app.converter

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class RequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: SerialFormat,
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody = serializer.toRequestBody(contentType, saver, value)
}
