/*
 * Wraps another exception; Exception(cause) takes its message from the cause's toString().
 */
package com.aldenor.app.authentication.exception

import androidx.annotation.Keep

@Keep
class TooManyRequestException(exception: Exception) : Exception(exception)
