/*
 * A contract for turning Pricing into display values. It yields a PriceVariant label, a
 * SpannableString price for an active contingent, and plain text joining a start price with a
 * per-minute price. Two further methods take an existing SpannableString along with base and final
 * strings, and return a SpannableString.
 */
package app.pricing.api

import android.text.SpannableString
import app.article.PriceVariant
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.shell.model.Pricing

interface PricingFormatter {
    fun createPricingLabel(pricing: Pricing): PriceVariant
    fun formatPrice(
        activeContingent: ActiveContingent,
        pricing: Pricing
    ): SpannableString

    fun buildPriceText(startPrice: String, pricePerMinute: String): String

    fun formatFinalPrice(
        baseStartPrice: String,
        finalPricingLabel: String,
        spannableString: SpannableString
    ): SpannableString

    fun formatPricePerMinute(
        basePricePerMinute: String,
        pricePerMinute: String,
        finalPricingLabel: String,
        spannableString: SpannableString
    ): SpannableString
}
