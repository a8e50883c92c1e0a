/*
 * Turns zone selection and order calls into Rx singles. The shop config comes straight from the
 * repository's getOrderStatus. Creating an order first waits for the selected business zone, then
 * passes that zone's parent ID to the repository. It fails with InvalidParameterException when the
 * zone or its parent ID is null.
 */
package app.checkout2

import domain.Order
import com.aldenor.valmetro.data.dto.OrderRequestDTO
import io.reactivex.Single
import java.security.InvalidParameterException
import orderpayment.OrderRepository
import payment.PaymentType
import prepaidpackages.PrepaidPackages
import zone.ZoneDataSource
import zone.ZoneSelection

public class ValmeTroUseCase(
  private val zonesProvider: ZoneDataSource,
  private val valmeTroApiDataSource: OrderRepository,
) {
  /**
   * @returns Parent ID of the selected zone, throws when it is missing
   */
  private fun ZoneSelection.getParentZoneId(): String = run {
    val parentId = zone?.parentId
    parentId ?: throw InvalidParameterException("Business zone parent ID should not be null!")
  }

  public fun getBusinessZone(): Single<ZoneSelection.ZoneSelected> = run {
    zonesProvider.observeZoneSelection()
  }

  public fun getShopConfig(): Single<PrepaidPackages> = run {
    valmeTroApiDataSource.getOrderStatus()
  }

  public fun createOrderForArticle(
    articleId: String,
    paymentData: OrderRequestDTO.PaymentData?,
    paymentType: PaymentType?,
  ): Single<Order> = run {
    // Because getParentZoneId throws inside flatMap, a missing parent ID reaches the caller as an
    // error of the returned Single.
    getBusinessZone().flatMap { businessZoneResult ->
        valmeTroApiDataSource.createOrder(articleId, businessZoneResult.getParentZoneId(),
            paymentData, paymentType)
          }
  }
}
