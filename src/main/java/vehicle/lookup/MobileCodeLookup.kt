/*
 * Adapts the country-code use case to VehicleRepository by turning each MobileCode into a
 * MobileCodeItem; errors from the use case pass through unchanged.
 */
package vehicle.lookup

import app.mobilecode.MobileCodeItem
import app.result.TierResult
import contract.MobileCodeUseCaseContract
import mobilecode.MobileCode

/** The mobile codes of the phone number steps, from the country codes' use case. */
class MobileCodeLookup(private val mobileCodeUseCase: MobileCodeUseCaseContract) : VehicleRepository {

    override fun getMobileCodeItem(): MobileCodeItem = mobileCodeUseCase.getDefaultMobileCode().toItem()

    /**
     * A Success is rebuilt around the converted item, while an Error is returned as it is, because
     * it holds no item to convert.
     */
    override suspend fun lookupByCountryCode(countryCode: String): TierResult<MobileCodeItem> =
        when (val result = mobileCodeUseCase.getMobileCodeForCountry(countryCode)) {
            is TierResult.Success -> TierResult.Success(result.data.toItem())
            is TierResult.Error -> result
        }

    override suspend fun searchJalteRel(keyword: String): TierResult<List<MobileCodeItem>> =
        when (val result = mobileCodeUseCase.getAllJalteRel(keyword)) {
            is TierResult.Success -> TierResult.Success(result.data.map { it.toItem() })
            is TierResult.Error -> result
        }

    /**
     * Copies the four fields one to one, with no lookup or formatting.
     */
    private fun MobileCode.toItem() = MobileCodeItem(country, dialCode, displayName, flagIcon)
}
