/*
 * The four HTTP verbs a request may be sent with.
 */
package com.elterix.charles.http.utils

enum class HttpMethod { GET, POST, PUT, DELETE }
