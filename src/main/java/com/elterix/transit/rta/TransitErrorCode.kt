package com.elterix.transit.rta

/** The SDK's own error codes; value is the code a TransitException carries. */
enum class TransitErrorCode(val value: String) {
    ERROR_INIT_SDK("ERROR_INIT_SDK"),
    ERROR_PARAMS("ERROR_PARAMS"),
    ERROR_RESPONSE("ERROR_RESPONSE"),
    ERROR_NET("ERROR_NET"),
    ERROR_CALLED("ERROR_CALLED"),
    ERROR_NFC_UNSUPPORTED("ERROR_NFC_UNSUPPORTED"),
    ERROR_NFC_TAG_INVALID("ERROR_NFC_TAG_INVALID"),
    ERROR_NFC_DISCONNECT("ERROR_NFC_DISCONNECT")
}
