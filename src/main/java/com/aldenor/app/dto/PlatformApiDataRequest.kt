/*
 * Wraps a payload of any type T under one data field.
 */
package com.aldenor.app.dto

data class PlatformApiDataRequest<T> (
    val data: T
)
