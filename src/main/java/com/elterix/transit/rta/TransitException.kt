/*
 * An error that carries a string code; the TransitErrorCode constructor stores that code's value.
 */
package com.elterix.transit.rta

class TransitException(val code: String, message: String? = null) : Exception(message) {

    constructor(code: TransitErrorCode, message: String? = null) : this(code.value, message)

    override fun toString() = "code:$code,message:$message"
}
