package locale

import java.util.Locale

/**
 * Android/JVM implementation of PlatformLocale that wraps java.util.Locale.
 */
class JavaLocaleAdapter(val javaLocale: Locale) : PlatformLocale {
    /**
     * Computed on every read from the wrapped locale.
     */
    override val languageTag: String
        get() = javaLocale.toLanguageTag()
}
