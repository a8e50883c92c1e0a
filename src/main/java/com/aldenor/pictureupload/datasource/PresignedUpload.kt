package com.aldenor.pictureupload.datasource

/**
 * Where a picture is uploaded: the address and the form fields sent with the file.
 */
data class PresignedUpload(val url: String, val fields: Map<String, String>)
