/*
 * Declares a single-method callback, usable as a lambda, reporting a chosen provider or null.
 */
package app.tracker

import com.aldenor.termsandprivacypolicy.contract.domain.tracker.Provider

fun interface ProviderCallback {
    fun onProviderSelected(provider: Provider?)
}
