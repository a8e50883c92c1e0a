/*
 * Supplies a composable lambda, taking no arguments, for placeholder content.
 */
package app.pricing.api

import androidx.compose.runtime.Composable

interface ComposableSlot {
    val schoolPlaceholder: @Composable () -> Unit
}
