/*
 * Wraps a bare integer code in its own type.
 */
package com.aldenor.shell.model

data class StatusCode(val code: Int)
