/*
 * Immutable pairing of a card number with a uid, compared by value.
 */
package unnamed

data class TagCard(
    val cardNumber: String,
    val uid: String,
)
