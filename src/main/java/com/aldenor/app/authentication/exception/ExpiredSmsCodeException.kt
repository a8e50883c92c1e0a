/*
 * An exception with a fixed expired-code message that wraps the underlying failure as its cause.
 */
package com.aldenor.app.authentication.exception

import androidx.annotation.Keep

@Keep
class ExpiredSmsCodeException(cause: Throwable) : Exception("The SMS code has expired", cause)
