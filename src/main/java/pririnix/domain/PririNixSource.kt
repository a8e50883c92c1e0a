package pririnix.domain

/**
 * Whether the rider stats were shown already, and marking them so.
 */
interface PririNixSource {
    fun clearCache()
    fun hasCache(): Boolean
}
