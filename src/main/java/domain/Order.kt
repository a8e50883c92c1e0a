package domain

/**
 * A placed order: its id, the articles it holds, and the one-off client token the payment provider
 * gives for paying it (null when the order needs none).
 */
data class Order(
    val id: String,
    val articleIds: List<String>,
    val clientToken: String?,
)
