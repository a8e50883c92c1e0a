/*
 * Holds an unpaid invoice's id, date, cost as text and currency code; as a plain class it compares
 * by reference.
 */
package com.aldenor.app.model

import org.joda.time.DateTime

class UnpaidInvoice(
    val id: String,
    val date: DateTime,
    val cost: String,
    val currencyCode: String)
