/*
 * Converts a voucher payload with nullable fields into a Voucher through toVoucher, the only
 * reader of the private attributes.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Voucher

data class VoucherDTO(
        val type: String?,
        val id: String?,
        private val attributes: VoucherAttributes?
) {

    fun toVoucher(): Voucher {
        // Passes id before type; null attributes leave the last four arguments null.
        return Voucher(
                id,
                type,
                attributes?.message,
                attributes?.unit,
                attributes?.valid,
                attributes?.value
        )
    }

    data class VoucherAttributes(
            val message: String?,
            val unit: String?,
            val valid: Boolean?,
            val value: Double?
    )
}
