package payment

import app.coroutines.CoroutineDispatchers
import app.onboarding.usecase.GetCurrentZonePricingInfo
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import com.aldenor.shell.model.InfoCardModel
import kotlinx.coroutines.withContext
import paymenticons.PaymentIconResources

internal class PaymentInfoUseCase(
    private val getCurrentZonePricingInfoUseCase: GetCurrentZonePricingInfo,
    private val resourceProvider: ResourceProvider,
    private val dispatcherProvider: CoroutineDispatchers
) : PaymentInfoProvider {

    override suspend fun getPaymentInfo(): List<InfoCardModel> {
        // The pricing lookup and string formatting run on the IO dispatcher, and the caller
        // resumes on its own context.
        return withContext(dispatcherProvider.ioDispatcher()) {
            val pricingInfo = getCurrentZonePricingInfoUseCase.execute()
            // Fixed order: first, second, third card. Each description is formatted with that
            // card's pricing detail, and the second takes two arguments in order.
            listOf(
                InfoCardModel(
                    imageResId = PaymentIconResources.firstIcon,
                    title = resourceProvider.getString(ResourceIds.paymentInfoFirstTitle),
                    description = resourceProvider.getStringWithArgs(
                        ResourceIds.paymentInfoFirstDescription,
                        pricingInfo.maxPreAuthAmount
                    )
                ),
                InfoCardModel(
                    imageResId = PaymentIconResources.secondIcon,
                    title = resourceProvider.getString(ResourceIds.paymentInfoSecondTitle),
                    description = resourceProvider.getStringWithArgs(
                        ResourceIds.paymentInfoSecondDescription,
                        pricingInfo.rentalStartPrice,
                        pricingInfo.rentalRunningPricePerMinute
                    )
                ),
                InfoCardModel(
                    imageResId = PaymentIconResources.thirdIcon,
                    title = resourceProvider.getString(ResourceIds.paymentInfoThirdTitle),
                    description = resourceProvider.getStringWithArgs(
                        ResourceIds.paymentInfoThirdDescription,
                        pricingInfo.feeOutsideOfBusinessArea
                    )
                )
            )
        }
    }
}
