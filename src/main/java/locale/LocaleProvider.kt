package locale

/**
 * Provides access to platform-specific locales.
 */
interface LocaleProvider {
    /**
     * Returns the current snapshot of available locales.
     */
    fun getLocales(): LocaleSnapshot

    /**
     * Parses a BCP 47 language tag into a platform-specific locale representation.
     */
    fun parseLanguageTag(languageTag: String): PlatformLocale
}
