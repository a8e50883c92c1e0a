package app.pricing.parse

import java.util.regex.Pattern

/**
 * Return a List of indices of substring occurrences found within the String
 */
fun CharSequence.indicesOf(input: String): List<Int> =
    Regex(Pattern.quote(input))
        .findAll(this)
        .map { it.range.first }
        .toMutableList()
