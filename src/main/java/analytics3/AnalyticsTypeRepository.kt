/*
 * Keeps AnalyticsType entries in memory and finds one by its type string.
 */
package analytics3

import app.analytics3.AnalyticsType

class AnalyticsTypeRepository {

    private val types = mutableListOf<AnalyticsType>()

    /**
     * Linear scan, so with duplicates the earliest added wins. Returns null when nothing matches.
     */
    fun findTypeByName(typeName: String): AnalyticsType? {
        for (element in types) {
            if (typeName == element.type) return element
        }
        return null
    }

    fun addTypes(types: List<AnalyticsType>) {
        this.types.addAll(types)
    }
}
