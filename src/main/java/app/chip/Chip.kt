/*
 * Immutable chip model: label text, id, check and enable flags, and a check callback.
 */
package app.chip

import java.util.Random

/**
 * A chip built without an explicit id gets a random Int from a new Random.
 */
data class Chip(
    val text: CharSequence,
    val id: Int = Random().nextInt(),
    val checked: Boolean = false,
    val enabled: Boolean = true,
    val onCheckedListener: (Boolean) -> Unit = {}
)
