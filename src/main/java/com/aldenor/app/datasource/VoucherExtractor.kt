/*
 * Unwraps the VoucherDTO from its envelope and converts it to a Voucher; if data is null, it
 * throws and the mapped Single fails.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.VoucherDTO
import com.aldenor.app.model.Voucher
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import io.reactivex.functions.Function

internal object VoucherExtractor : Function<PlatformApiDataResponse<VoucherDTO>, Voucher> {
    override fun apply(it: PlatformApiDataResponse<VoucherDTO>): Voucher =
        it.data!!.toVoucher()
}
