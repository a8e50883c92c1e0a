/*
 * A callback pair that receives either a typed result or a TransitException.
 */
package com.elterix.transit.rta

interface TransitCallback<T> {

    fun onSuccess(result: T)
    fun onFail(exception: TransitException)

}
