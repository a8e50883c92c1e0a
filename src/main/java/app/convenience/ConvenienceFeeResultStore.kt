/*
 * Reports whether the convenience fee can be offered and relays results keyed by request code:
 * publishResult posts a result under a code, and observeResult returns the stream for that code.
 */
package app.convenience

import app.convenience.contract.ConvenienceFeeContract
import app.convenience.fee.ConvenienceFeeFlagChecker
import app.result.ResultRelay
import io.reactivex.Observable

class ConvenienceFeeResultStore(
    private val convenienceFeeConfigurationUseCase:ConvenienceFeeFlagChecker,
) : ConvenienceFeeContract {
    private val resultsByRequestCode = ResultRelay<String, ConvenienceFeeContract.Result>()

    override fun isConvenienceFeeAvailable(): Boolean {
        // Needs the parking penalty off, while ConvenienceFeeChecker needs it on, so both cannot
        // be true together.
        return convenienceFeeConfigurationUseCase.isFeatureEnabled() && !convenienceFeeConfigurationUseCase.isParkingPenaltyEnabled()
    }

    override fun observeResult(requestCode: String): Observable<ConvenienceFeeContract.Result> {
        return resultsByRequestCode.observeResult(requestCode)
    }

    fun publishResult(requestCode: String, result: ConvenienceFeeContract.Result) {
        resultsByRequestCode.post(requestCode, result)
    }

}
