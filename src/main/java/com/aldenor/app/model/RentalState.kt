/*
 * Models whether a rental is active: either none, or running with its rental.
 */
package com.aldenor.app.model

sealed class RentalState {
    object None : RentalState()
    data class Running(val rental: Rental) : RentalState()
}
