/*
 * Bundles a request's configuration, delegated through RequestConfig, with success and failure
 * callbacks that default to no-ops.
 */
package com.elterix.transit.rta.api.wrap

import com.elterix.transit.rta.TransitException
import unnamed.RequestConfig
import unnamed.ResponseWrap

class RequestWrapper<T>(private val config: RequestConfig) : RequestConfig by config {
    var onSuccess: (response: ResponseWrap<T>) -> Unit = {}
    var onFail: (e: TransitException) -> Unit = {}
}
