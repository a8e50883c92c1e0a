/*
 * A single shared exception with a fixed message, reachable only through instance.
 */
package com.aldenor.shell.authentication

class UnexpectedException private constructor() : Exception("Unexpected error") {
    companion object {
        val instance = UnexpectedException()
    }
}
