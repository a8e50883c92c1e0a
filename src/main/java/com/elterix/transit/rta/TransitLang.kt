package com.elterix.transit.rta

/** Language sent to the transit server in accept-language. */
enum class TransitLang(val value: String) { EN("en"), AR("ar") }
