package zalvono.linkcard

/** The steps of linking (and unlinking) a transit card, each a route of [LinkZalvoNoCardNavHost]. */
enum class LinkZalvoNoCardRoute(val route: String) {
    LOADING("loading"),
    REQUEST_PHONE("request_phone"),
    REQUEST_NFC("request_nfc"),
    REQUEST_OTP("request_otp"),
}
