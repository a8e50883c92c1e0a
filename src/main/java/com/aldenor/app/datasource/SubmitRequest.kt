/*
 * Holds one integer answer to a numbered question for a rental.
 */
package com.aldenor.app.datasource

import androidx.annotation.Keep

@Keep
data class SubmitRequest(
    val rentalId: String,
    val question: Int,
    val answer: Int
)
