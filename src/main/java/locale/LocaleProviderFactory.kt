package locale

/**
 * Factory for creating platform-specific [LocaleProvider] implementations.
 */
internal object LocaleProviderFactory {

    /**
     * Creates a platform-specific locale provider.
     */
    fun create(): LocaleProvider {
        // The only implementation: every caller gets an Android-backed provider.
        return AndroidLocaleProvider()
    }
}
