/*
 * Shapes the wallet balance JSON as a wrapper holding attributes. The attributes hold active and
 * inactive balance lists and an optional active total, and each balance holds dated contingents,
 * with every amount kept as a string.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class WalletBalanceDTO(
    val attributes: AttributesDTO = AttributesDTO()
) {
  /**
   * Every parameter has a default, so an empty JSON object yields two empty lists and a null
   * total.
   */
  @JsonClass(generateAdapter = true)
  data class AttributesDTO(
      val active: List<BalanceDTO> = emptyList(),
      val inactive: List<BalanceDTO> = emptyList(),
      val totalActiveFund: ActiveFundDTO? = null
  ) {
    @JsonClass(generateAdapter = true)
    data class ActiveFundDTO(
        val amount: String,
        val currency: String
    )

    @JsonClass(generateAdapter = true)
    data class BalanceDTO(
        val totalFundRemaining: String,
        val currency: String,
        val countryCode: String,
        val contingents: List<ContingentDTO>
    ) {
      @JsonClass(generateAdapter = true)
      data class ContingentDTO(
          val validFrom: DateTime,
          val validUntil: DateTime,
          val fundsRemaining: String,
          val fundsInitial: String,
          val currency: String
      )
    }
  }
}
