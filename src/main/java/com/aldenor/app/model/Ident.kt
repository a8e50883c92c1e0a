/*
 * Wraps a single ident string in a value-compared data class.
 */
package com.aldenor.app.model

data class Ident(val ident: String)
