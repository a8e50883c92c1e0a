/*
 * An exception with a fixed invalid-number message, and no cause or extra data.
 */
package com.aldenor.app.authentication.exception

import androidx.annotation.Keep

@Keep
class InvalidPhoneNumberException : Exception("The provided phone number is invalid")
