/*
 * Three back-stack policies, with no members of their own, whose ordinals follow declaration
 * order.
 */
package routes

enum class BackStackMode {
    NO_DUPLICATE_ON_TOP,
    BACK_ON_LAST_INSTANCE_AND_CLEAR_BACKSTACK,
    CLEAR_WHOLE_BACKSTACK
}
