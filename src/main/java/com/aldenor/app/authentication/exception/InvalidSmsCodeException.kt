/*
 * An exception with a fixed invalid-code message that wraps the underlying failure as its cause.
 */
package com.aldenor.app.authentication.exception

import androidx.annotation.Keep

@Keep
class InvalidSmsCodeException(cause: Throwable) : Exception("The provided SMS code is invalid", cause)
