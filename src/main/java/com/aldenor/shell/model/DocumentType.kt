/*
 * Lists two document kinds: a driver's license and age verification.
 */
package com.aldenor.shell.model

enum class DocumentType {
    DRIVERS_LICENSE,
    AGE_VERIFICATION
}
