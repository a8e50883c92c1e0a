/*
 * Enumerates verification states; only aborted and unknown count as recoverable.
 */
package com.aldenor.app.model

enum class Verification {
    aborted, not_started, pending, unknown, verified;

    val recoverable: Boolean
        get() {
            return (this == aborted) || (this == unknown)
        }

}
