/*
 * Models whether a swap rental exists; only the active case carries its details, and the sealed
 * type lets a when cover both cases.
 */
package com.aldenor.app.model

sealed class SwapRentalState {
    object None: SwapRentalState()
    data class Active(val swapRental: CurrentSwapRental): SwapRentalState()
}
