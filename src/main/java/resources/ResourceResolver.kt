/*
 * Resolves integer resource ids to ints, strings and color values.
 */
package resources

interface ResourceResolver {
    fun resolveInt(stringRes: Int): Int
    fun getString(stringRes: Int): String
    fun getColor(res: Int): Int
}
