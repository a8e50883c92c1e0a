package app.dalsalio

import com.aldenor.app.R

/** The resources the transit card flows read. */
object ZalvoNoResources {
    /** The name of the SDK's language (a TransitLang constant). */
    val transitLanguage = R.string.transit_language
}
