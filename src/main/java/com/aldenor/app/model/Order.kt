/*
 * Holds an order id and its article ids as plain strings.
 */
package com.aldenor.app.model

data class Order(
    val id: String,
    val articleIds: List<String>
)
