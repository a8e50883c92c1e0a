package com.elterix.transit.rta

/** Category of an uploaded image. */
enum class TransitUploadImageCategory(val value: Int) {}
