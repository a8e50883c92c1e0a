/*
 * Pairs a pattern string with a placeholder string, both required.
 */
package com.aldenor.app.model

data class PhoneConfiguration(val pattern: String, val placeHolder: String)
