/*
 * Two authorization steps, invoice and pre-authorization, each with a failed variant.
 */
package com.aldenor.shell.model

enum class PaymentAuthState {
    AuthorizeInvoice,
    AuthorizeInvoiceFailed,
    PreAuthorization,
    PreAuthorizationFailed,
}
