/*
 * Models price display variants as a sealed hierarchy whose only variant is Carousel. The
 * companion exposes the "price_carousel" experiment flag, built with false.
 */
package app.pricing2

import app.abtesting.ExperimentFlag

public sealed class PriceVariant(
  public val variantName: String,
) {
  public data object Carousel : PriceVariant("carousel")

  public companion object {
    private val priceCarouselFlag: ExperimentFlag = ExperimentFlag("price_carousel", false)

    public val flag: ExperimentFlag
      get() = PriceVariant.priceCarouselFlag
  }
}
