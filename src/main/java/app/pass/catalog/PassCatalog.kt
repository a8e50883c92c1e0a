package app.pass.catalog

import com.aldenor.shell.model.PassTheme
import shop.HomeItem
import shop.PassData

/**
 * Sample passes and the home item lists built from them.
 */
class PassCatalog : o3.a<PassData> {

    /**
     * Every sample shares pricing strings and contingents by value; list entries below reuse these
     * same instances, so editing one pass changes every list that shows it.
     */
    companion object {

        /**
         * Go All Day — active pass with a struck-through original price and a discount badge.
         * Carries unlocks and minutes contingents.
         */
        val goAllDay = PassData(
            id = "id-go-all-day",
            title = "Go All Day",
            priceOriginal = "5.99€",
            isActive = true,
            unlocks = PassData.ContingentData(amount = "99999", text = "Unlocks", isUnlimited = true),
            minutes = PassData.ContingentData(amount = "60", text = "Minutes", isUnlimited = false),
            discount = null,
            theme = PassTheme.WARM,
            subtitle = "1.99€ 5.99€ / month",
            discountPercent = "60%",
            discountPercentLabel = "OFF",
        )

        /**
         * Go Spring — active monthly pass with unlimited unlocks and a 60-minute quota.
         */
        val goSpring = PassData(
            id = "id-go-spring",
            title = "Go Spring",
            priceOriginal = null,
            isActive = true,
            unlocks = PassData.ContingentData(amount = "99999", text = "Unlocks", isUnlimited = true),
            minutes = PassData.ContingentData(amount = "60", text = "Minutes", isUnlimited = false),
            discount = null,
            theme = PassTheme.SUMMER,
            subtitle = "14.99€ / month",
            discountPercent = null,
            discountPercentLabel = null,
        )

        /**
         * Go Plus 50 — active pass carrying only a 50-minute quota (no unlocks contingent).
         */
        val goPlus50 = PassData(
            id = "id-go-plus-50",
            title = "Go Plus 50",
            priceOriginal = null,
            isActive = true,
            unlocks = null,
            minutes = PassData.ContingentData(amount = "50", text = "Minutes", isUnlimited = false),
            discount = null,
            theme = PassTheme.SILVER,
            subtitle = "7.99€ / 60 days",
            discountPercent = null,
            discountPercentLabel = null,
        )

        /**
         * Go Unlocked — monthly pass. Unlimited unlocks only (no minute quota).
         */
        val goUnlocked = PassData(
            id = "id-go-unlocked",
            title = "Go Unlocked",
            priceOriginal = null,
            isActive = true,
            unlocks = PassData.ContingentData(amount = "99999", text = "Unlocks", isUnlimited = true),
            minutes = null,
            discount = null,
            theme = PassTheme.COOL,
            subtitle = "5.99€ / month",
            discountPercent = null,
            discountPercentLabel = null,
        )

        /**
         * Go All Month — monthly pass. Unlimited unlocks plus a 250-minute quota.
         */
        val goAllMonth = PassData(
            id = "id-go-all-month",
            title = "Go All Month",
            priceOriginal = null,
            isActive = true,
            unlocks = PassData.ContingentData(amount = "99999", text = "Unlocks", isUnlimited = true),
            minutes = PassData.ContingentData(amount = "250", text = "Minutes", isUnlimited = false),
            discount = null,
            theme = PassTheme.NATURAL,
            subtitle = "37.99€ / month",
            discountPercent = null,
            discountPercentLabel = null,
        )

        /**
         * Inactive variant of Go All Month with an original price and a long subtitle.
         */
        val goAllMonthDetailed = PassData(
            id = "id-go-all-month",
            title = "1.99€ 5.99€ / month",
            priceOriginal = "5.99€",
            isActive = false,
            unlocks = PassData.ContingentData(amount = "99999", text = "Unlocks", isUnlimited = true),
            minutes = PassData.ContingentData(amount = "250", text = "Minutes", isUnlimited = false),
            discount = null,
            theme = PassTheme.NATURAL,
            subtitle = "MMonth-long access to endless rides!. Month-long access to endless rides! " +
                "Month-long access to endless rides!",
            discountPercent = null,
            discountPercentLabel = null,
        )

        /**
         * Inactive variant of Go All Month with unlimited unlocks and a ride-price discount contingent.
         */
        val goAllMonthDiscount = PassData(
            id = "id-go-all-month",
            title = "1.99€ / month",
            priceOriginal = "5.99€",
            isActive = false,
            unlocks = PassData.ContingentData(amount = "99999", text = "Unlocks", isUnlimited = true),
            minutes = null,
            discount = PassData.ContingentData(
                amount = "10%",
                text = "discount on your final ride price",
                isUnlimited = false,
            ),
            theme = PassTheme.SUMMER,
            subtitle = "Save on every ride!",
            discountPercent = null,
            discountPercentLabel = null,
        )

        /**
         * Inactive variant of Go All Month carrying only the ride-price discount contingent.
         */
        val goAllMonthSaving = PassData(
            id = "id-go-all-month",
            title = "1.99€ / month",
            priceOriginal = "5.99€",
            isActive = false,
            unlocks = null,
            minutes = null,
            discount = PassData.ContingentData(
                amount = "10%",
                text = "discount on your final ride price",
                isUnlimited = false,
            ),
            theme = PassTheme.SUMMER,
            subtitle = "Save on every ride!",
            discountPercent = null,
            discountPercentLabel = null,
        )

        // --- Grouped presentations derived from the passes above ---

        /** "All Passes" screen content: a promotional section then a regular one. */
        val offers: List<HomeItem> = listOf(
            HomeItem.Header2(title = "Discounted offers"),
            HomeItem.PassItem(goAllDay, 0),
            HomeItem.PassItem(goPlus50, 0),
            HomeItem.Header2(title = "Other RYDO Passes"),
            HomeItem.PassItem(goSpring, 0),
            HomeItem.PassItem(goUnlocked, 0),
            HomeItem.PassItem(goAllMonth, 0),
        )

        /** The same passes without section headers. */
        val passes: List<HomeItem.PassItem> = listOf(
            HomeItem.PassItem(goAllDay, 0),
            HomeItem.PassItem(goPlus50, 0),
            HomeItem.PassItem(goSpring, 0),
            HomeItem.PassItem(goUnlocked, 0),
            HomeItem.PassItem(goAllMonth, 0),
        )
    }
}
