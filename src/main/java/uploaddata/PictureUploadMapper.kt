package uploaddata

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Maps a presigned upload to the parts of its form: the fields as given, then the picture file.
 */
class PictureUploadMapper {
    fun toParams(fields: Map<String, String>): Map<String, RequestBody> =
        fields.mapValues { (_, value) -> value.toRequestBody(TEXT) }

    fun toFilePart(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(JPEG))

    private companion object {
        val TEXT = "text/plain".toMediaType()
        val JPEG = "image/jpeg".toMediaType()
    }
}
