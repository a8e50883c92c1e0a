package locale

/**
 * Platform-agnostic locale representation that abstracts platform-specific locales.
 */
interface PlatformLocale {
    /**
     * Returns the BCP 47 language tag for this locale.
     */
    val languageTag: String
}
