package card.model

/**
 * Card brands the card form recognises: number prefixes, full number length, shortest CVC, the
 * digit blocks the number is shown in, and whether the brand can be added.
 */
enum class CardType(
    val prefixRanges: List<IntRange>,
    val maxLength: Int,
    val cvcMinLength: Int,
    val blockSizes: List<Int>,
    val isSupported: Boolean,
) {
    VISA(listOf(4..4), 16, 3, listOf(4, 4, 4, 4), true),
    MASTERCARD(listOf(51..55, 2221..2720), 16, 3, listOf(4, 4, 4, 4), true),
    AMERICAN_EXPRESS(listOf(34..34, 37..37), 15, 4, listOf(4, 6, 5), true);

    companion object {
        fun defaultBlockSizes() = listOf(4, 4, 4, 4)
    }
}
