/*
 * Redeems a voucher code at the user's current location and sorts redemption failures so callers
 * can choose how to respond.
 */
package voucher

import com.aldenor.shell.network.api.dto.ApiError
import app.errors.ApiErrorCode
import io.reactivex.Single
import app.location.UserLocationRepository
import app.schedulers.SchedulerProvider

class RedeemVoucherUseCase(
        private val voucherRepository: VoucherRepository,
        private val locationUseCase: UserLocationRepository,
        private val schedulerProvider: SchedulerProvider) {

    fun isRideServicesError(error: Throwable): Boolean {
        return error is ApiError && ApiErrorCode.RideServicesError.code == error.code
    }

    fun isRetryableError(error: Throwable): Boolean {
        return error is ApiError && ApiErrorCode.voucherErrorCodes.contains(error.code)
    }

    /**
     * The location is fetched first; if that fails, the error passes through and redeem is never
     * called. Results arrive on the main-thread scheduler.
     */
    fun redeemVoucher(code: String): Single<Voucher> = locationUseCase.fetchUserLocation()
            .map(UserLocationMapper)
            .flatMap { voucherRepository.redeem(code, it) }
            .observeOn(schedulerProvider.mainThreadScheduler)
}
