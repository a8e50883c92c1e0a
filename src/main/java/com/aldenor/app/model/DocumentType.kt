/*
 * Enumerates the two kinds of identity document the model distinguishes.
 */
package com.aldenor.app.model

enum class DocumentType {
    DRIVERS_LICENSE,
    IDENT_DOCUMENT
}
