/*
 * Builds wallet balance and top-up data for a zone from the API data source, and falls back to the
 * zone config's currency when no balance exists. Each method returns a TierResult: an error from a
 * source is cast and returned, and a require then checks that the remaining result is a Success
 * before its data is read. When the response holds no balance, getWalletBalance calls
 * getEmptyBalance, which calls getCurrency.
 */
package app.walletbalance

import app.coroutines.singleToSuspendable
import app.result.TierResult
import app.result.isError
import com.aldenor.walletbalance.data.dto.TopUpArticleDTO
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO.BalanceDTO
import app.walletbalance.data.WalletBalanceApiDataSource
import app.walletbalance.model.TopUpArticle
import app.walletbalance.model.WalletBalance
import zone.ZoneConfigResult
import zone.ZoneRepository

class WalletBalanceRepository(
    private val apiDataSource: WalletBalanceApiDataSource,
    private val zoneConfigProvider: ZoneRepository
) {
    /**
     * Reads the zone state through singleToSuspendable; a loaded config yields its pricing
     * currency, while a missing pricing or currency, or a config still loading, becomes an Error
     * holding an IllegalArgumentException.
     */
    suspend fun getCurrency(): TierResult<Currency> {
        val result = zoneConfigProvider.observeZoneState().singleToSuspendable()
        // Errors are passed on unchanged
        if (result.isError()) return result as TierResult<Currency>
        // Any result that is not an error must be a Success here, or require throws.
        require(result is TierResult.Success) { "TierResult should be a success" }
        return when (val zoneConfigResult = result.data) {
            is ZoneConfigResult.Success -> {
                zoneConfigResult.zoneConfig.pricing?.currency?.let {
                    TierResult.Success(Currency(it))
                } ?: TierResult.Error(
                    IllegalArgumentException("The currency inside Zone Config is null")
                )
            }
            ZoneConfigResult.ZoneConfigLoading -> TierResult.Error(
                IllegalArgumentException("Failed to get the Zone Config")
            )
        }
    }

    /**
     * Takes the amount and currency from the first active balance, or from the first inactive one
     * if there is none, and lists the contingents of every balance. With no balance at all it
     * falls back to getEmptyBalance.
     */
    suspend fun getWalletBalance(zoneId: String): TierResult<WalletBalance> {
        val result = apiDataSource.getWalletBalance(zoneId)
        if (result.isError()) return result as TierResult<WalletBalance>
        require(result is TierResult.Success) { "TierResult should be a success" }
        val activeMostRecent = result.data.attributes.active.firstOrNull()
        val inactiveMostRecent = result.data.attributes.inactive.firstOrNull()
        val balanceMostRecent = activeMostRecent ?: inactiveMostRecent
        // True only when the active list is not empty. For example, an empty active list and one
        // inactive balance with 5 remaining give balance 5.0, that balance's currency and false.
        val isBalanceActive = activeMostRecent != null

        val activeBalance = result.data.attributes.active.toContingentWrappers(
            isBalanceActive = true
        )
        val inactiveBalance = result.data.attributes.inactive.toContingentWrappers(
            isBalanceActive = false
        )
        // Active contingents come before inactive ones, and each keeps its parent balance's
        // country code and flag.
        val allContingents = activeBalance + inactiveBalance
        if (balanceMostRecent != null) {
            return TierResult.Success(
                WalletBalance(
                    balance = balanceMostRecent.totalFundRemaining.toDouble(),
                    currency = balanceMostRecent.currency,
                    isBalanceActive = isBalanceActive,
                    contingents = allContingents.map {
                        it.contingentDTO.toContingent(it.countryCode, it.isBalanceActive)
                    }
                )
            )
        }
        return getEmptyBalance()
    }

    /**
     * A zero balance in the zone's currency, marked active and with no contingents; an error from
     * getCurrency is returned as it is.
     */
    suspend fun getEmptyBalance(): TierResult<WalletBalance> {
        val currency = getCurrency()
        if (currency.isError()) return currency as TierResult<WalletBalance>
        require(currency is TierResult.Success) { "TierResult should be a success" }
        return TierResult.Success(
            WalletBalance(
                balance = 0.0,
                currency = currency.data.value,
                isBalanceActive = true,
                contingents = emptyList()
            )
        )
    }

    /**
     * Maps each top-up DTO and tags it with the requested zone id; an empty list stays an empty
     * Success.
     */
    suspend fun getTopUpArticles(zoneId: String): TierResult<List<TopUpArticle>> {
        val result = apiDataSource.getTopUpArticles(zoneId)
        if (result.isError()) return result as TierResult<List<TopUpArticle>>
        require(result is TierResult.Success) { "TierResult should be a success" }
        return TierResult.Success(result.data.map { it.toTopUpArticle(zoneId) })
    }

    @JvmInline
    value class Currency(val value: String)

    fun TopUpArticleDTO.toTopUpArticle(zoneId: String): TopUpArticle {
        /**
         * Only the first funds entry is used; first() throws NoSuchElementException when funds is
         * empty.
         */
        val defaultTopUpArticle = this.attributes.funds.first()
        return TopUpArticle(
            id = this.id,
            defaultFunds = defaultTopUpArticle.defaultFund.toDouble(),
            bonusFunds = defaultTopUpArticle.bonusFund.toDouble(),
            priceGross = this.attributes.priceGross.amount.toDouble(),
            currency = this.attributes.priceGross.currency,
            isPopular = this.attributes.isPopular,
            zoneId = zoneId
        )
    }

    fun BalanceDTO.ContingentDTO.toContingent(
        countryCode: String,
        isBalanceActive: Boolean
    ): WalletBalance.Contingent {
        return WalletBalance.Contingent(
            fundAmount = fundsInitial.toDouble(),
            validUntilDate = validFrom,
            countryCode = countryCode,
            currency = currency,
            isBalanceActive = isBalanceActive
        )
    }

    /**
     * Flattens the contingents of every balance into one list in input order and copies the
     * balance's country code onto each; a balance without contingents adds nothing.
     */
    fun List<BalanceDTO>.toContingentWrappers(isBalanceActive: Boolean): List<ContingentDTOWrapper> {
        val contingentWrappers = mutableListOf<ContingentDTOWrapper>()
        forEach {
            contingentWrappers.addAll(
                it.contingents.map { contingent ->
                    ContingentDTOWrapper(
                        contingentDTO = contingent,
                        countryCode = it.countryCode,
                        isBalanceActive = isBalanceActive
                    )
                }
            )
        }
        return contingentWrappers
    }

    /**
     * Pairs a contingent with the country code and active flag of the balance it came from, for
     * use by toContingent.
     */
    data class ContingentDTOWrapper(
        val contingentDTO: BalanceDTO.ContingentDTO,
        val countryCode: String,
        val isBalanceActive: Boolean
    )
}
