/*
 * Builds dial-code entries from the data source's country codes, adding a "+" prefix, a localized
 * country name and a flag from the resolver. getAllJalteRel does this mapping on the IO dispatcher
 * and can filter it by a query. getMobileCodeForCountry reuses the unfiltered list on the default
 * dispatcher and picks one country from it. The German default is built once, when the use case is
 * constructed.
 */
package app.jalterel

import app.coroutines.CoroutineDispatchers
import app.countryflags.FlagResolver
import app.result.TierResult
import app.result.isSuccess
import app.result.requireError
import contract.MobileCodeUseCaseContract
import datasource.MobileCodesDataSource
import kotlinx.coroutines.withContext
import mobilecode.MobileCode
import java.util.Locale

internal class MobileCodeUseCase constructor(
  private val jalteRelDataSource: MobileCodesDataSource,
  private val countryFlagContract: FlagResolver,
  private val dispatcherProvider: CoroutineDispatchers
) : MobileCodeUseCaseContract {
  /**
   * Built eagerly at construction, so its name follows the default locale at that moment.
   */
  private val defaultMobileCode: MobileCode =
    MobileCode(
      country = Locale.GERMANY.country,
      dialCode = "+49",
      displayName = Locale.GERMANY.displayCountry,
      flagIcon = countryFlagContract.getFlagResource(Locale.GERMANY.country)
    )

  override fun getDefaultMobileCode(): MobileCode {
    return defaultMobileCode
  }

  override suspend fun getMobileCodeForCountry(countryCode: String): TierResult<MobileCode> =
    withContext(dispatcherProvider.defaultDispatcher()) {
      val allJalteRel = getAllJalteRel(null)
      if (!allJalteRel.isSuccess()) {
        return@withContext TierResult.Error(allJalteRel.requireError())
      }

      require(allJalteRel is TierResult.Success) { "TierResult should be a success" }
      return@withContext allJalteRel
        .data.firstOrNull {
          it.country == countryCode
        }
        ?.let { TierResult.Success(it) } ?: TierResult.Error(Throwable("Country code item not found for $countryCode"))
    }

  override suspend fun getAllJalteRel(query: String?): TierResult<List<MobileCode>> =
    withContext(dispatcherProvider.ioDispatcher()) {
      val all = jalteRelDataSource.getMobileCountryCodes()
        .map {
          MobileCode(
            country = it.countryCode,
            dialCode = "+${it.mobileCode}",
            displayName = Locale(Locale.getDefault().language, it.countryCode).displayCountry,
            flagIcon = countryFlagContract.getFlagResource(it.countryCode)
          )
        }

      // Keeps the codes whose dial code, country or name contains the query
      if (query != null) {
        TierResult.Success(all.filter {
          it.dialCode.contains(query, ignoreCase = true)
            || it.country.contains(query, ignoreCase = true)
            || it.displayName.contains(query, ignoreCase = true)
        })
      } else {
        TierResult.Success(all)
      }
    }
}
