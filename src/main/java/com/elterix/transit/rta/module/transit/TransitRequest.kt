/*
 * Base for transit requests: subclasses validate their own fields, and by default the whole object
 * is serialized to JSON as the body, with no extra headers.
 */
package com.elterix.transit.rta.module.transit

import com.google.gson.Gson
import com.elterix.transit.rta.TransitException
import com.elterix.transit.rta.module.TransitBean

abstract class TransitRequest : TransitBean {

    @Throws(TransitException::class)
    abstract fun checkParams(): Boolean

    open fun getBody(gson: Gson): String = gson.toJson(this)

    open fun getHeader(): Map<String, String> = emptyMap()
}
