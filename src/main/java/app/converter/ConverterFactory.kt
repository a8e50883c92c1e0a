/*
 * Turns a kotlinx.serialization string format into a Retrofit converter factory for the given
 * content type.
 */
package app.converter

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

public fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory {

    return SerialConverterFactory(contentType, SerialFormat.Receiver(this))
}
