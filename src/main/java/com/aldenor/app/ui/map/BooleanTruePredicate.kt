/*
 * Rx predicate that returns its Boolean input, so filtering keeps only true values.
 */
package com.aldenor.app.ui.map

import io.reactivex.functions.Predicate

private object BooleanTruePredicate : Predicate<Boolean> {
    override fun test(t: Boolean) = t
}
