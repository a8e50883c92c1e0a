package app.result

/**
 * Which wording a count takes: one thing is singular, more than one plural; zero and negative
 * counts are neither.
 */
fun Int.isSingular(): Boolean = this == 1

fun Int.isPlural(): Boolean = this > 1
