package com.elterix.charles

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The HTTP client's shared pool: enqueued calls and background reads run on it. */
object CharlesDispatcher {
    @JvmStatic
    val dispatcher: ExecutorService by lazy { Executors.newCachedThreadPool() }
}
