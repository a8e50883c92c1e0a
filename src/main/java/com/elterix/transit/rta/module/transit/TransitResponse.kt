package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.module.TransitBean

/**
 * Base of the server's replies. checkResponse throws a TransitException (ERROR_RESPONSE) when a
 * required field is missing; a reply with nothing to check passes.
 */
abstract class TransitResponse : TransitBean {

    @Throws(TransitException::class)
    open fun checkResponse(): Boolean = true
}
