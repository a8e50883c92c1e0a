/*
 * Wraps a failed terms acceptance with a fixed message and keeps the original cause.
 */
package com.aldenor.shell.exception

import androidx.annotation.Keep

@Keep
class TermsAndConditionsAcceptFailedException(cause: Throwable) :
    Exception("Terms acceptance has failed", cause)
