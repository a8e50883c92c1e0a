/*
 * Pairs one AnimationPair for forward navigation with one for back navigation.
 */
package routes

data class ForwardBackTransitions(
    val forward: AnimationPair,
    val back: AnimationPair
)
