/*
 * Enumerates the payment, refund and error states an invoice can have.
 */
package com.aldenor.shell.dto

enum class InvoiceState
{
    PAID,
    PARTIALLY_REFUNDED,
    UNPAID,
    PAYMENT_ERROR,
    TECHNICAL_PAYMENT_ERROR,
    AUTHORIZATION_REQUIRED,
    REFUNDED,
    WONT_CHARGE,
    UNKNOWN
}
