/*
 * Pairs a version name with its integer code as one value.
 */
package com.aldenor.shell.model

data class VersionInfo(
    val name: String,
    val code: Int
)
