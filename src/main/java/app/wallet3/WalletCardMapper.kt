/*
 * Turns wallet data into the view states the wallet screen shows: one card per subscription, pass,
 * discount pass, benefit and discount, plus button rows and the item lists for an empty wallet.
 * buildWalletItems is the main entry point. It computes shared flags once (hasAnyBenefit, the
 * country check and whether the subscription has an end date), builds two button lists with
 * createSubscriptionActions, and then calls the public create*Card methods. Those methods use
 * private detail and item helpers for the inner card content. All texts come from
 * resourceProvider, and all dates, percentages and progress values come from walletTextMapper. The
 * class holds no state besides these two and the fixed country list.
 */
package app.wallet3

import app.contingent.model.BenefitData
import app.contingent.model.DiscountData
import app.contingent.model.DiscountPassData
import app.contingent.model.PassData
import app.contingent.model.SubscriptionData
import app.contingent.model.WalletData
import app.icons.Icon
import app.payment.analytics2.WalletTextMapper
import app.pricing.api.exceedsLargeLimit
import app.pricing.api.exceedsSmallLimit
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources3.IllustrationIds
import colors.ColorRes
import wallet.CardState
import wallet.ContingentButton
import wallet.ContingentViewState
import wallet.BenefitId
import wallet.WalletItem
import wallet.WalletSection
import wallet.WalletState

/**
 * Click callbacks passed in by callers are only stored or wrapped in lambdas here and are never
 * invoked by this class.
 */
class WalletCardMapper(
    private val resourceProvider: ResourceProvider,
    private val walletTextMapper: WalletTextMapper
) {
    /**
     * Country codes that count as allowed, both for offering the cancel-subscription button and
     * for restricted wallets; matching is exact String equality through list membership, so a code
     * in another letter case does not match.
     */
    private val allowedCountryCodes = listOf("DE")


    /**
     * True only when the wallet's country code equals an entry of allowedCountryCodes; this gates
     * the cancel button in createSubscriptionActions and feeds the restriction check in
     * buildWalletItems.
     */
    fun isInAllowedCountry(walletData: WalletData): Boolean =
        walletData.countryCode in allowedCountryCodes

    /**
     * Shows a missing count as a dash, so 5 becomes "5" and null becomes "-".
     */
    private fun formatNullableInt(value: Int?): String =
        value?.toString() ?: "-"

    /**
     * Builds the benefit card content; the totals use plain toString instead of formatNullableInt,
     * so no dash substitution happens here, and the click handler is stored as given rather than
     * wrapped.
     */
    private fun createBenefitContent(
        benefitData: BenefitData,
        hasClickAction: () -> Unit,
    ) = CardState.BenefitsCardState(
        title = resourceProvider.getString(ResourceIds.wallet_benefit_title),
        unlockAmount = benefitData.totalUnlocksCount.toString(),
        minuteAmount = benefitData.totalMinutesCount.toString(),
        onClick = hasClickAction
    )

    /**
     * Builds the content for one discount entry and is used for the active discount and for every
     * queued one; the description comes from formatRidesRemaining, whereas the discount-pass card
     * uses formatRidesRemainingLabel, and isDisabled is copied straight from the caller's flag.
     */
    private fun createDiscountItem(
        item: DiscountData.DiscountItem,
        anyMinutesContingent: Boolean
    ) = CardState.DiscountCardState(
        discountAmount = walletTextMapper.formatDiscountPercent(item.discountValue),
        discountDescription = walletTextMapper.formatRidesRemaining(item.rideRemaining),
        expirationLabel = walletTextMapper.formatEndDate(item.validUntil),
        rideCountLabel = walletTextMapper.formatRidesUsed(item.rideRemaining, item.rideInitial),
        isDisabled = anyMinutesContingent
    )

    /**
     * Builds the discount-pass card content; the click lambda wraps this pass's sourceId in a
     * BenefitId, so the history callback receives the id of the card that was tapped.
     */
    private fun createDiscountDetail(
        discountPassData: DiscountPassData,
        anyMinutesContingent: Boolean,
        onShowDiscountHistory: (BenefitId) -> Unit
    ) = CardState.DiscountPassCardState(
        title = resourceProvider.getString(ResourceIds.wallet_discount_pass_title),
        discountAmount = walletTextMapper.formatDiscountPercent(discountPassData.discountValue),
        discountDescription = walletTextMapper.formatRidesRemainingLabel(discountPassData.rideRemaining),
        expirationLabel = walletTextMapper.formatEndDate(discountPassData.validUntil),
        rideCountLabel =
            walletTextMapper.formatRidesUsed(discountPassData.rideRemaining, discountPassData.rideInitial),
        isDisabled = anyMinutesContingent,
        onClick = {onShowDiscountHistory(BenefitId(discountPassData.sourceId)) })

    /**
     * Builds the pass card content. A null count shows as "-" and leaves its unlimited flag false,
     * while a non-null count is tested with exceedsLargeLimit for unlocks and exceedsSmallLimit
     * for minutes, so the two flags use different checks. For example, unlocksCount = null gives
     * unlockAmount "-" and hasUnlimitedUnlocks false.
     */
    private fun createPassDetail(
        passData: PassData,
        onShowHistory: (BenefitId) -> Unit
    ) = CardState.PassCardState(
        title = resourceProvider.getString(ResourceIds.wallet_pass_title),
        unlockAmount = formatNullableInt(passData.unlocksCount),
        minuteAmount = formatNullableInt(passData.minutesCount),
        hasUnlimitedUnlocks = passData.unlocksCount?.let { it.exceedsLargeLimit() } ?: false,
        hasUnlimitedMinutes = passData.minutesCount?.let { it.exceedsSmallLimit() } ?: false,
        expirationLabel = walletTextMapper.formatEndDate(passData.validUntil),
        maxMinuteRideLabel = walletTextMapper.formatMaxMinutesPerRide(passData.maxMinuteRide),
        onClick = { onShowHistory(BenefitId(passData.sourceId)) }
    )

    /**
     * contingentId is always null for benefit cards. The same onClick drives both the card and the
     * expiring-soon banner, and the banner is null unless benefitData.isExpiringSoon is true.
     */
    fun createBenefitCard(
        benefitData: BenefitData,
        actions: List<ContingentButton>,
        onClick: () -> Unit
    ) = ContingentViewState.BenefitViewState(
        contingentId = null,
        buttons = actions,
        card = createBenefitContent(benefitData, onClick),
        expirationLabel = resourceProvider.getString(ResourceIds.wallet_benefit_expiration_label),
        expirationBannerState = createBenefitCardAction(benefitData.isExpiringSoon, onClick)
    )



    /**
     * Only the active discount supplies the id, label and progress; queued discounts become extra
     * card contents with isDisabled forced to false, so only the active one reflects
     * anyMinutesContingent. No buttons argument is passed, and the progress is the elapsed ratio
     * between validFrom and validUntil, narrowed to Float.
     */
    fun createDiscountCard(
        discountData: DiscountData,
        anyMinutesContingent: Boolean,
    ) = ContingentViewState.DiscountViewState(
        contingentId = discountData.activeDiscount.id,
        card = createDiscountItem(discountData.activeDiscount, anyMinutesContingent),
        expirationLabel = walletTextMapper.formatDaysRemainingText(null, discountData.activeDiscount.validUntil),
        expirationProgress = walletTextMapper.calculateElapsedRatio(
            discountData.activeDiscount.validFrom,
            discountData.activeDiscount.validUntil
        ).toFloat(),
        queuedDiscounts = discountData.queuedDiscounts.map { createDiscountItem(it, false) },
    )

    /**
     * Pass view state keyed by sourceId; null goes in as the first argument of
     * formatDaysRemainingText (the subscription path passes nextRenewal there), and the progress
     * value is the elapsed ratio between validFrom and validUntil.
     */
    fun createPassCard(
        passData: PassData,
        actions: List<ContingentButton>,
        onShowHistory: (BenefitId) -> Unit
    ) = ContingentViewState.PassViewState(
        contingentId = passData.sourceId,
        buttons = actions,
        card = createPassDetail(passData, onShowHistory),
        expirationLabel = walletTextMapper.formatDaysRemainingText(null, passData.validUntil),
        expirationProgress = walletTextMapper.calculateElapsedRatio(
            passData.validFrom,
            passData.validUntil
        ).toFloat()
    )

    /**
     * Same shape as createPassCard but for discount passes; anyMinutesContingent is forwarded to
     * the card content, where it sets isDisabled.
     */
    fun createDiscountPassCard(
        discountPassData: DiscountPassData,
        anyMinutesContingent: Boolean,
        actions: List<ContingentButton>,
        onShowDiscountHistory: (BenefitId) -> Unit
    ) = ContingentViewState.DiscountPassViewState(
        contingentId = discountPassData.sourceId,
        card = createDiscountDetail(discountPassData, anyMinutesContingent, onShowDiscountHistory),
        expirationLabel = walletTextMapper.formatDaysRemainingText(null, discountPassData.validUntil),
        expirationProgress = walletTextMapper.calculateElapsedRatio(
            discountPassData.validFrom,
            discountPassData.validUntil
        ).toFloat(),
        buttons = actions,
    )

    /**
     * Subscription card content; counts and unlimited flags follow the same null rules as
     * createPassDetail, the date label is built from both nextRenewal and endDate, and a click
     * opens the history keyed by the subscription id.
     */
    private fun createSubscriptionDetail(
        subscriptionData: SubscriptionData,
        onShowHistory: (BenefitId) -> Unit
    ) = CardState.SubscriptionCardState(
        title = resourceProvider.getString(ResourceIds.wallet_subscription_title),
        unlockAmount = formatNullableInt(subscriptionData.unlocksCount),
        minuteAmount = formatNullableInt(subscriptionData.minutesCount),
        hasUnlimitedUnlocks = subscriptionData.unlocksCount?.let { it.exceedsLargeLimit() } ?: false,
        hasUnlimitedMinutes = subscriptionData.minutesCount?.let { it.exceedsSmallLimit() } ?: false,
        dateLabel = walletTextMapper.formatRenewalDate(subscriptionData.nextRenewal, subscriptionData.endDate),
        onClick = { onShowHistory(BenefitId(subscriptionData.id)) },
    )

    /**
     * Unlike the pass path, the expiration text receives nextRenewal as well as endDate, and the
     * progress comes from calculateProgress, which also takes the renewal interval and the start
     * date, instead of calculateElapsedRatio.
     */
    fun createSubscriptionCard(
        subscriptionData: SubscriptionData,
        actions: List<ContingentButton>,
        onShowHistory: (BenefitId) -> Unit
    ) = ContingentViewState.SubscriptionViewState(
        contingentId = subscriptionData.id,
        buttons = actions,
        card =  createSubscriptionDetail(subscriptionData, onShowHistory),
        expirationLabel = walletTextMapper.formatDaysRemainingText(
            subscriptionData.nextRenewal,
            subscriptionData.endDate
        ),
        expirationProgress = walletTextMapper.calculateProgress(
            subscriptionData.renewalInterval,
            subscriptionData.startDate,
            subscriptionData.nextRenewal,
            subscriptionData.endDate
        ).toFloat()
    )

    /**
     * Builds the empty-wallet state with exactly two entries in fixed order, redeem code first and
     * then shop; besides text and target, they differ in isLightContent, background colour and
     * illustration.
     */
    fun createRedeemSection(
        navigateToRedeemCode: () -> Unit,
        navigateToShop: () -> Unit
    ) = WalletState.EmptyWallet(
        mutableListOf(
            WalletState.EmptyWallet.EmptyWalletItemOld(
                title = resourceProvider.getString(ResourceIds.wallet_empty_redeem_title),
                description = resourceProvider.getString(ResourceIds.wallet_empty_redeem_description),
                isLightContent = false,
                cardBackgroundColorResId = ColorRes.icon_title_rides_color,
                illustrationResId = IllustrationIds.illus_ride_station,
                onClick =  navigateToRedeemCode
            ),
            WalletState.EmptyWallet.EmptyWalletItemOld(
                title = resourceProvider.getString(ResourceIds.wallet_empty_shop_title),
                description = resourceProvider.getString(ResourceIds.wallet_empty_shop_description),
                isLightContent = true,
                cardBackgroundColorResId = ColorRes.icon_title_pickup_color,
                illustrationResId = IllustrationIds.illus_pickup,
                onClick =  navigateToShop
            )
        )
    )

    /**
     * Shop and invite-friend are always present; tier balance is placed first when showTierBalance
     * is true and free rides is added last when showFreeRides is true, so the list has two to four
     * entries. For example, showTierBalance = true and showFreeRides = false gives tier balance,
     * shop, invite friend.
     */
    fun createQuickActions(
        showTierBalance: Boolean,
        showFreeRides: Boolean,
        navigateToShop: () -> Unit,
        navigateToWalletBalance: () -> Unit,
        navigateToInviteFriend: () -> Unit,
        navigateToRenvaRo: () -> Unit,
    ) = WalletState.EmptyWalletWithEmptyBalance(
        mutableListOf<WalletItem>().apply {
            // Tier balance is the only entry in this list with showArrow set to true.
            if (showTierBalance) {
                add(
                    WalletItem(
                        title = resourceProvider.getString(ResourceIds.wallet_tier_balance_title),
                        description = resourceProvider.getString(ResourceIds.wallet_tier_balance_description),
                        showArrow = true,
                        section = WalletSection.TIER_BALANCE,
                        illustrationRes = IllustrationIds.illus_tier_balance,
                        onClick = navigateToWalletBalance
                    )
                )
            }
            add(
                WalletItem(
                    title = resourceProvider.getString(ResourceIds.wallet_shop_title),
                    description = resourceProvider.getString(ResourceIds.wallet_shop_description),
                    showArrow = false,
                    section = WalletSection.SHOP,
                    illustrationRes = IllustrationIds.illus_shop,
                    onClick = navigateToShop
                )
            )
            add(
                WalletItem(
                    title = resourceProvider.getString(ResourceIds.wallet_invite_friend_title),
                    description = resourceProvider.getString(ResourceIds.wallet_invite_friend_description),
                    showArrow = false,
                    section = WalletSection.INVITE_FRIEND,
                    illustrationRes = IllustrationIds.illus_invite_friend,
                    onClick = navigateToInviteFriend
                )
            )
            if (showFreeRides) {
                add(
                    WalletItem(
                        title = resourceProvider.getString(ResourceIds.wallet_free_rides_title),
                        description = resourceProvider.getString(ResourceIds.wallet_free_rides_description),
                        showArrow = false,
                        section = WalletSection.FREE_RIDES,
                        illustrationRes = IllustrationIds.illus_free_ride,
                        onClick = navigateToRenvaRo
                    )
                )
            }
        }
    )

    /**
     * Shop and redeem code are always the first two buttons. A third, cancel button is appended
     * only when showExitAction is true, the wallet has a subscription id and its country is in
     * allowedCountryCodes.
     */
    fun createSubscriptionActions(
        walletData: WalletData,
        showExitAction: Boolean,
        navigateToShop: () -> Unit,
        navigateToRedeemCode: () -> Unit,
        navigateToSubCancellation: (BenefitId) -> Unit
    ) = mutableListOf(
        ContingentButton(
            title = resourceProvider.getString(ResourceIds.wallet_button_shop),
            icon = Icon.CART,
            hasClickAction = navigateToShop,
        ),
        ContingentButton(
            title = resourceProvider.getString(ResourceIds.wallet_button_redeem_code),
            icon = Icon.REDEEM_CODE,
            hasClickAction = navigateToRedeemCode
        )
    ).apply {
        // Copied into a local val so the null check smart-casts it and the cancel lambda keeps
        // this id instead of reading walletData again.
        val subscriptionId = walletData.subscriptionData?.id
        if (showExitAction && subscriptionId != null && isInAllowedCountry(walletData)) {
            add(
                ContingentButton(
                    title = resourceProvider.getString(ResourceIds.wallet_button_cancel_subscription),
                    icon = Icon.EXIT,
                    hasClickAction = { navigateToSubCancellation(BenefitId(subscriptionId)) },
                )
            )
        }
    }

    /**
     * Returns the expiring-soon banner state for the benefit card, or null when isExpiringSoon is
     * false.
     */
    private fun createBenefitCardAction(
        isExpiringSoon: Boolean,
        onClick: () -> Unit
    ) = if (isExpiringSoon) {
        ContingentViewState.BenefitViewState.ExpirationBannerState(
            title = resourceProvider.getString(ResourceIds.wallet_benefit_expiring_title),
            content = resourceProvider.getString(ResourceIds.wallet_benefit_expiring_description),
            linkTitle = resourceProvider.getString(ResourceIds.wallet_benefit_expiring_value),
            onClick = onClick
        )
    } else null

    /**
     * Gives the same shop, invite-friend and optional free-rides entries as createQuickActions,
     * but without the tier balance entry and as a plain mutable list rather than a WalletState. It
     * yields two entries, or three when showFreeRides is true.
     */
    fun createShopActions(
        showFreeRides: Boolean,
        navigateToShop: () -> Unit,
        navigateToInviteFriend: () -> Unit,
        navigateToRenvaRo: () -> Unit
    ) = mutableListOf<WalletItem>().apply {
        add(
            WalletItem(
                title = resourceProvider.getString(ResourceIds.wallet_shop_title),
                description = resourceProvider.getString(ResourceIds.wallet_shop_description),
                showArrow = false,
                section = WalletSection.SHOP,
                illustrationRes = IllustrationIds.illus_shop,
                onClick = navigateToShop
            )
        )

        add(
            WalletItem(
                title = resourceProvider.getString(ResourceIds.wallet_invite_friend_title),
                description = resourceProvider.getString(ResourceIds.wallet_invite_friend_description),
                showArrow = false,
                section = WalletSection.INVITE_FRIEND,
                illustrationRes = IllustrationIds.illus_invite_friend,
                onClick = navigateToInviteFriend
            )
        )

        if (showFreeRides) {
            add(
                WalletItem(
                    title = resourceProvider.getString(ResourceIds.wallet_free_rides_title),
                    description = resourceProvider.getString(ResourceIds.wallet_free_rides_description),
                    showArrow = false,
                    section = WalletSection.FREE_RIDES,
                    illustrationRes = IllustrationIds.illus_free_ride,
                    onClick = navigateToRenvaRo
                )
            )
        }
    }

    /**
     * True when at least one minute-based source has a positive count: the subscription, any pass,
     * or the benefit data. Null sources and null counts count as 0, and unlocks are never checked.
     * For example, a single pass with minutesCount 0 and unlocksCount 10 and no other data gives
     * false.
     */
    fun hasAnyBenefit(walletData: WalletData): Boolean {
        val hasSubscriptionBenefit = (walletData.subscriptionData?.minutesCount ?: 0) > 0
        // any returns false on an empty pass list, so a wallet without passes adds nothing here.
        val hasPassBenefit = walletData.passData.any { (it.minutesCount ?: 0) > 0 }
        val hasRaffleBenefit = (walletData.benefitData?.totalMinutesCount ?: 0) > 0

        return hasSubscriptionBenefit || hasPassBenefit || hasRaffleBenefit
    }

    /**
     * Assembles the cards in a fixed order: subscription, every pass, every discount pass,
     * benefit, then discount. The result is an empty list when walletData holds none of these.
     */
    fun buildWalletItems(
        walletData: WalletData,
        onSubscriptionCardClick: (BenefitId) -> Unit,
        onPassCardClick: (BenefitId) -> Unit,
        onDiscountPassClick: (BenefitId) -> Unit,
        onBenefitCardClick: () -> Unit,
        navigateToShop: () -> Unit,
        navigateToRedeemCode: () -> Unit,
        navigateToSubCancellation: (BenefitId) -> Unit

    ): List<ContingentViewState> {
        // Computed once and passed as anyMinutesContingent to discount-pass and discount cards, so
        // their isDisabled is true whenever the wallet holds minutes in any source.
        val hasBenefit = hasAnyBenefit(walletData)
        return mutableListOf<ContingentViewState>().apply {
            // True when the wallet is restricted and its country is not in allowedCountryCodes,
            // and in that case the subscription card gets an empty button list. For example,
            // isRestricted = true with a country outside the list gives true, and isRestricted =
            // false always gives false.
            val isCountryAllowed = walletData.isRestricted && !isInAllowedCountry(walletData)
            // The cancel button is only requested for a subscription without an end date; with an
            // end date, showExitAction is passed as false.
            val hasSubscriptionEndDate = walletData.subscriptionData?.endDate != null

            val subscriptionActions = when {
                isCountryAllowed -> emptyList()
                else -> createSubscriptionActions(
                    walletData,
                    !hasSubscriptionEndDate,
                    navigateToShop,
                    navigateToRedeemCode,
                    navigateToSubCancellation
                )
            }

            // Built with showExitAction false, so it holds only shop and redeem code and never the
            // cancel button; this one list instance is shared by every pass, discount pass and
            // benefit card.
            val defaultActions = createSubscriptionActions(
                walletData,
                false,
                navigateToShop,
                navigateToRedeemCode,
                navigateToSubCancellation
            )
            // When present, the subscription card is always the first item and is the only one
            // that can carry the cancel button.
            walletData.subscriptionData?.let { subscriptionData ->
                add(createSubscriptionCard(subscriptionData, subscriptionActions, onSubscriptionCardClick))
            }

            walletData.passData.forEach { passData ->
                add(createPassCard(passData, defaultActions, onPassCardClick))
            }

            walletData.discountPassData.forEach { discountPassData ->
                add(
                    createDiscountPassCard(discountPassData, hasBenefit, defaultActions, onDiscountPassClick)
                )
            }

            walletData.benefitData?.let { benefitData ->
                add(
                    createBenefitCard(benefitData, defaultActions, onBenefitCardClick)
                )
            }

            // The discount card is always last and is built without a buttons argument.
            walletData.discountData?.let { discountData ->
                add(createDiscountCard(discountData, hasBenefit))
            }

        }
    }
}
