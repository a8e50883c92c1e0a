/*
 * Thin repository that passes a voucher code and location straight to the data source's
 * redeemVoucher2 call.
 */
package voucher

import com.aldenor.redeemcode.data.VoucherApiDataSource
import com.aldenor.shell.model.Location
import io.reactivex.Single

class VoucherRepository(private val dataSource: VoucherApiDataSource) {

    fun redeem(code: String, location: Location): Single<Voucher> {
        return dataSource.redeemVoucher2(code, location)
    }
}
