/*
 * Keeps a swap rental and its rental together in one value.
 */
package com.aldenor.app.model

data class StartedSwapInfo(
        val swapRental: CurrentSwapRental,
        val rental: Rental
)
