/*
 * Screen state holding the page list, empty until the view model fills it.
 */
package onboarding2

data class PassLifecycleState(val lifecycleItems: List<PassLifecycleItem> = emptyList())
