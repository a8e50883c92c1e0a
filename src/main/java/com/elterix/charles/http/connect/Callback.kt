/*
 * Receives an asynchronous Call's outcome: a Response, or an IOException on failure.
 */
package com.elterix.charles.http.connect

import com.elterix.charles.http.warp.Response
import java.io.IOException

interface Callback {
    fun onResponse(response: Response)
    fun onFailure(iOException: IOException)
}
