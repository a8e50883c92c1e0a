/*
 * Holder with a single field for a suggested swap host.
 */
package com.aldenor.app.model

data class CurrentSwapRental(val suggestedHost: SuggestedSwapHost)
