package app.convenience

import app.convenience.contract.ConvenienceFeeContract
import app.convenience.fee.ConvenienceFeeFlagChecker
import app.result.ResultRelay
import io.reactivex.s_2

class ConvenienceFeeResultStore(
    private val convenienceFeeConfigurationUseCase:ConvenienceFeeFlagChecker,
) : ConvenienceFeeContract {
    private val resultsByRequestCode = ResultRelay<String, Result>()

    override fun isConvenienceFeeAvailable(): Boolean {
        // Offered only with the feature on and parking penalty off; ConvenienceFeeChecker applies
        // the fee only when parking penalty is on.
        return convenienceFeeConfigurationUseCase.isFeatureEnabled() && !convenienceFeeConfigurationUseCase.isParkingPenaltyEnabled()
    }

    override fun observeResult(requestCode: String): s_2<Result> {
        return resultsByRequestCode.observeResult(requestCode)
    }

    fun publishResult(requestCode: String, result: Result) {
        resultsByRequestCode.post(requestCode, result)
    }

}
