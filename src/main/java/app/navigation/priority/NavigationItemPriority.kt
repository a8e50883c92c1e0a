package app.navigation.priority

/**
 * An inline class representing the priority of a navigation item.
 */
@JvmInline
internal value class NavigationItemPriority(private val value: Int) : Comparable<NavigationItemPriority> {
    /**
     * Items compare only by the wrapped Int, so two items with the same value count as equal in
     * sorting.
     */
    override operator fun compareTo(other: NavigationItemPriority): Int = this.value.compareTo(other.value)
}
