/*
 * Resolves a shop display name by zipping the shop configuration with the current location text,
 * and passes order creation straight to ValmeTroUseCase. The name lookup falls back from the
 * language entry to the location's "default" entry, then to the configured default name, then to a
 * string resource.
 */
package app.checkout2

import app.location.LocationTextSource
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import domain.Order
import com.aldenor.valmetro.data.dto.OrderRequestDTO
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Locale
import payment.PaymentType
import prepaidpackages.PrepaidPackages

public class ValmeTroStateHolder(
  private val valmeTroRepository: ValmeTroUseCase,
  private val locationCountryCodeRepository: LocationTextSource,
  private val resourceProvider: ResourceProvider,
) {
  public fun getLocalizedName(userLocale: Locale): Single<String> = run {
    Single.zip(
      valmeTroRepository.getShopConfig(), locationCountryCodeRepository.getCurrentLocationText(),
      BiFunction<PrepaidPackages, String, String>({ shopConfig, countryCode ->
        val country = userLocale.language
        val shopName = shopConfig.names.defaultName ?: run {
          resourceProvider.getString(ResourceIds.purchase_checkout_item_default)
        }
        val namesForCountry = shopConfig.names.countryNames.getOrDefault(countryCode,
            emptyMap())
        val nameForCountry = namesForCountry.getOrDefault("default", shopName)
        // For language "de" and location text "AT", countryNames["AT"]["de"] wins; without it
        // countryNames["AT"]["default"] is used; without that, shopName.
        val nameForLangCode = namesForCountry.getOrDefault(country, nameForCountry)
        nameForLangCode
          }))
  }

  public fun createOrder(
    articleId: String,
    paymentData: OrderRequestDTO.PaymentData?,
    paymentType: PaymentType? = null,
  ): Single<Order> = run {
    valmeTroRepository.createOrderForArticle(articleId, paymentData, paymentType)
  }
}
