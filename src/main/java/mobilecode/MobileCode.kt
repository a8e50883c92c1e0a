package mobilecode

/**
 * A country's mobile dial code as the phone entry lists it: the country (ISO code), the dial code
 * with its "+", the country's name and its flag drawable.
 */
data class MobileCode(
    val country: String,
    val dialCode: String,
    val displayName: String,
    val flagIcon: Int,
)
