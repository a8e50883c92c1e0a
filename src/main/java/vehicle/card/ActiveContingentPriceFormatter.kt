/*
 * Builds the price text shown on a vehicle card as a SpannableString. With an active contingent,
 * the pricing formatter produces the text directly. Without one, signed-in users get a composed
 * label made of a start price, a per-minute price and a tappable pass link, which the pricing
 * formatter then styles further. Signed-out users get a plain fallback label. The private helpers
 * only assemble strings from resources, and all span work goes through the spannable helper and
 * the pricing formatter.
 */
package vehicle.card

import android.text.SpannableString
import app.article.PriceVariant
import app.common.SpannableStringHelper
import app.pricing.api.PricingFormatter
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.vehicle.ride.ContingentTextFormatter
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.shell.model.Pricing
import app.customer.CustomerUseCase

class ActiveContingentPriceFormatter(
    private val pricingFormatter: PricingFormatter,
    private val customerUseCase: CustomerUseCase,
    private val resourceProvider: ResourceProvider,
    private val spannableStringHelper: SpannableStringHelper,
) : ContingentTextFormatter {
    override fun buildContingentText(
        activeContingent: ActiveContingent,
        pricing: Pricing,
        hasWelcomePass: Boolean,
        onLinkClick: () -> Unit,
    ): SpannableString {
        return when (activeContingent) {
            is ActiveContingent.None ->
                buildPriceText(
                    hasWelcomePass,
                    pricingFormatter.createPricingLabel(pricing),
                    onLinkClick,
                )
            else -> pricingFormatter.formatPrice(activeContingent, pricing)
        }
    }

    private fun buildPriceText(
        hasWelcomePass: Boolean,
        priceVariant: PriceVariant,
        onLinkClick: () -> Unit,
    ): SpannableString {
        return if (customerUseCase.isAuthenticated()) {
            val shopPassLink = welcomePassLabel(hasWelcomePass)

            // Free unlock is inferred when there is a base start price but no base per-minute
            // price. For example, baseStartPrice "1.00" with basePricePerMinute null shows the
            // base start price followed by the free-unlock label.
            val isFreeUnlockAvailable =
                priceVariant.basePricePerMinute == null && priceVariant.baseStartPrice != null
            val startPriceLabel =
                startPriceLabel(
                    baseStartPrice = priceVariant.baseStartPrice,
                    startPrice = priceVariant.startPrice,
                    isFreeUnlockAvailable = isFreeUnlockAvailable,
                )
            val priceLabel =
                buildPriceLabel(
                    startPriceLabel = startPriceLabel,
                    basePricePerMinute = priceVariant.basePricePerMinute,
                    pricePerMinute = priceVariant.pricePerMinute,
                    shopPassLink = shopPassLink,
                )
            // buildPriceLabel appends this same shopPassLink string to the end of priceLabel, so
            // the link text passed here is part of the full text.
            val spannable =
                spannableStringHelper.buildSpannableFromText(
                    textParameter = shopPassLink,
                    fullTextWithParameter = priceLabel,
                    underline = true,
                    doOnSpanClicked = onLinkClick,
                )
            // Extra styling is applied to the same spannable object that is returned below, and it
            // is skipped when there is no base per-minute price.
            priceVariant.basePricePerMinute?.let {
                pricingFormatter.formatPricePerMinute(it, priceVariant.pricePerMinute, priceLabel, spannable)
            }
            if (isFreeUnlockAvailable) {
                priceVariant.baseStartPrice?.let {
                    pricingFormatter.formatFinalPrice(it, priceLabel, spannable)
                }
            }
            spannable
        } else {
            // Signed-out users get no link and no extra styling, and the third format argument is
            // always an empty string.
            val priceText =
                resourceProvider.getStringWithArgs(
                    ResourceIds.PRICE_LABEL_FALLBACK,
                    priceVariant.startPrice,
                    priceVariant.pricePerMinute,
                    "",
                )
            spannableStringHelper.buildSpannable { append(priceText) }
        }
    }

    private fun buildPriceLabel(
        startPriceLabel: String?,
        basePricePerMinute: String?,
        pricePerMinute: String?,
        shopPassLink: String,
    ): String {
        // With a base per-minute price, both prices are shown side by side, so base "0.30" and
        // price "0.20" give "0.30 0.20". Otherwise only pricePerMinute is shown, and a null there
        // becomes an empty argument.
        val minuteString = if (basePricePerMinute != null) "$basePricePerMinute $pricePerMinute" else pricePerMinute
        val pricePerMinText =
            resourceProvider.getStringWithArgs(
                ResourceIds.PRICE_PER_MINUTE_TEXT,
                minuteString.orEmpty(),
            )
        // The pass link follows the per-minute text after a period and a space, so it always ends
        // the label.
        return resourceProvider.getStringWithArgs(
            ResourceIds.PRICE_WITH_PASS_LINK,
            startPriceLabel.orEmpty(),
            "$pricePerMinText. $shopPassLink",
        )
    }

    private fun welcomePassLabel(hasWelcomePass: Boolean): String {
        // With a welcome pass, a leading newline puts the link on its own line.
        return if (hasWelcomePass) {
            "\n${resourceProvider.getString(ResourceIds.WELCOME_PASS_LINK)}"
        } else {
            resourceProvider.getString(ResourceIds.SHOP_PASS_LINK_DEFAULT)
        }
    }

    private fun startPriceLabel(
        baseStartPrice: String?,
        startPrice: String?,
        isFreeUnlockAvailable: Boolean,
    ): String {
        // In the free-unlock case, baseStartPrice is placed raw with a trailing space and
        // startPrice is ignored. Otherwise startPrice goes into the start-price resource, as an
        // empty string if it is null.
        return if (isFreeUnlockAvailable) {
            "$baseStartPrice ${resourceProvider.getString(ResourceIds.FREE_UNLOCK_LABEL)} "
        } else {
            resourceProvider.getStringWithArgs(
                ResourceIds.START_PRICE_LABEL,
                startPrice.orEmpty(),
            )
        }
    }
}
