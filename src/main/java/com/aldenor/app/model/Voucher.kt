/*
 * Carries voucher data with every field nullable, so any may be absent.
 */
package com.aldenor.app.model

data class Voucher (
    val id: String?,
    val type: String?,
    val message: String?,
    val unit: String?,
    val valid: Boolean?,
    val value: Double?
)
