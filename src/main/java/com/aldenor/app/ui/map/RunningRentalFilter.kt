/*
 * RxJava Predicate singleton over RentalState, for use with filter operators.
 */
package com.aldenor.app.ui.map

import com.aldenor.app.model.RentalState
import io.reactivex.functions.Predicate

/**
 * Filters only running rentals.
 */
private object RunningRentalFilter : Predicate<RentalState> {
    override fun test(rentalState: RentalState): Boolean {
        // Instances of RentalState.Running pass, and every other state returns false.
        return rentalState is RentalState.Running
    }
}
