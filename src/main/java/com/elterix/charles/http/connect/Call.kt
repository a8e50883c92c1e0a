/*
 * One request that either blocks for its Response or reports to a Callback.
 */
package com.elterix.charles.http.connect

import com.elterix.charles.http.warp.Response

interface Call {

    // 同步
    fun execute(): Response

    // 异步
    fun enqueue(callback: Callback)
}
