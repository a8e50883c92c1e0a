/*
 * Fixed navigation priorities spaced ten apart, ordered by NavigationItemPriority's integer
 * comparison.
 */
package app.navigation.priority

internal object NavigationPriorities {
    val BASE = NavigationItemPriority(0)
    val LEVEL_1 = NavigationItemPriority(10)
    val LEVEL_2 = NavigationItemPriority(20)
    val LEVEL_3 = NavigationItemPriority(30)
    val LEVEL_4 = NavigationItemPriority(40)
    val LEVEL_5 = NavigationItemPriority(50)
    val LEVEL_6 = NavigationItemPriority(60)
    val LEVEL_7 = NavigationItemPriority(70)
    val LEVEL_8 = NavigationItemPriority(80)

    /**
     * MAX outranks every level, and NEAR_MAX sits directly below it.
     */
    val MAX = NavigationItemPriority(Int.MAX_VALUE)
    val NEAR_MAX = NavigationItemPriority(Int.MAX_VALUE - 1)
}
