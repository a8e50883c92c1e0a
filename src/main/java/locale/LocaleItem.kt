package locale

/**
 * This class encapsulates both the platform-specific locale and its language tag.
 */
class LocaleItem(internal val platformLocale: PlatformLocale) {

    val languageTag: String
        get() = platformLocale.languageTag

    /**
     * Parses through the shared provider, so invalid tags follow Locale.forLanguageTag rules.
     */
    constructor(languageTag: String) : this(LocaleProviderHolder.provider.parseLanguageTag(languageTag))

    companion object;

    /**
     * Equality and hash use only the language tag, so items wrapping different locale objects with
     * one tag are equal.
     */
    override fun equals(other: Any?): Boolean {
        when (other) {
            null -> return false
            !is LocaleItem -> return false
            else -> {
                // Early return for same reference
                if (this === other) return true

                // Compare language tags
                return languageTag == other.languageTag
            }
        }
    }

    override fun hashCode(): Int = languageTag.hashCode()

    override fun toString(): String = languageTag
}
