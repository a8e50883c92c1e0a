package app.pass.catalog

import passes.R
import shop.Page
import shop.PageContent.AllPassesContent
import shop.PageContent.PassDetailContent
import shop.PageContent.PassDetailContent.BenefitItem
import shop.ShopState

/**
 * Sample pass screen states: the All Passes content, per-pass purchase pages and an error state.
 */
class PassScreenState : o3.a<ShopState> {

    /**
     * Screen states are built from PassCatalog values, so changes to those passes show up here
     * too.
     */
    companion object {
        /**
         * All Passes screen content — derived from [PassCatalog.offers] (promotional
         * "Discounted offers" section + regular passes section).
         */
        val offersSection = AllPassesContent(
            message = "Pay less, ride more.",
            items = PassCatalog.offers,
        )

        /**
         * Content derived from [PassCatalog.passes], without section headers.
         */
        val morePassesSection = AllPassesContent(
            message = "Pay less, ride more.",
            items = PassCatalog.passes,
        )

        /**
         * Shared "What's included" benefit rows on the per-pass purchase page.
         * Only the hold-fee row carries an info action.
         */
        private val passBenefits = listOf(
            BenefitItem("10 Free pause minutes per ride", highlighted = true),
            BenefitItem("Skip unlock fee"),
            BenefitItem("Ride any RYDO vehicle"),
            BenefitItem("No temporary hold fee", infoAction = {}),
            BenefitItem("Renews every 30 days, cancel anytime"),
        )

        /**
         * Per-pass purchase content built on [PassCatalog.goSpring]; its title reads as the
         * monthly cost (`14.99€ / month`) and its subtitle as a month-long access blurb.
         */
        val allDayPurchase = PassDetailContent(
            pass = PassCatalog.goSpring.copy(
                title = "14.99€ / month",
                subtitle = "Month-long access to endless rides!. Month-long access to endless " +
                    "rides! Month-long access to endless rides!",
            ),
            hint = "Save 30€ every month!",
            subhint = "Without a pass, 1 unlock/day costs 36€/month.",
            cta = "Start subscription",
            benefits = passBenefits,
        )

        /**
         * Four pages: All Passes, then per-pass purchase pages for All Day, Plus 50 and Spring.
         */
        val passesContent = ShopState.WithData(
            pages = listOf(
                Page(title = "All Passes", content = offersSection),
                // Per-pass purchase page without hint texts.
                Page(
                    title = "Go All Day",
                    content = PassDetailContent(
                        pass = PassCatalog.goAllDay,
                        hint = null,
                        subhint = null,
                        cta = "Buy Pass",
                        benefits = passBenefits,
                    ),
                ),
                Page(
                    title = "Go Plus 50",
                    content = allDayPurchase,
                ),
                // Long, wrapping title.
                Page(
                    title = "Go Spring with a very very very very long title",
                    content = PassDetailContent(
                        pass = PassCatalog.goSpring,
                        hint = "Save 30€ every month!",
                        subhint = "Without a pass, 1 unlock/day costs 36€/month.",
                        cta = "Start subscription",
                        benefits = passBenefits,
                    ),
                ),
            ),
        )

        /**
         * A single per-pass purchase page.
         */
        val plusOnlyContent = ShopState.WithData(
            pages = listOf(
                Page(title = "Go Plus 50", content = allDayPurchase),
            ),
        )

        /**
         * Arguments are positional: heading, body text, then the illustration drawable resource.
         */
        val errorState = ShopState.Error(
            "Sorry,",
            "it looks like there was an error opening the Rydo pass. Please try again later or contact our customer support for assistance.",
            R.drawable.error_illustration,
        )
    }
}
