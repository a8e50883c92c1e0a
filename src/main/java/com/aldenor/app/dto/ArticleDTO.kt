/*
 * Holds an article's id and nested attributes. toArticle flattens these into an Article, pairing
 * title and localize key into a LocalizedText. All ride-package figures are taken from the first
 * package only.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Article
import com.aldenor.app.model.LocalizedText
import com.aldenor.shell.model.RenewalInterval

data class ArticleDTO(
	val id: String,
	val attributes: Attributes
)
{
	data class Attributes(
		val articleType: ArticleType,

		val defaultTitle: String,
		val localizeKey: String,

		val priceGross: PriceGross,

		val subscription: Subscription?,
		val ridePackages: List<RidePackage>
	)
	{
		data class Subscription(
			val renewalInterval: RenewalInterval
		)

		data class PriceGross(
			val amount: String,
			val currency: String
		)

		data class RidePackage(
			val freeMinutesCount: Int,
			val freeUnlocksCount: Int,
			val validForDays: Int?,
			val maxMinutesPerRide: Int
		)
	}

	public fun toArticle(): Article
	{
		// first() throws NoSuchElementException when ridePackages is empty. A null validForDays
		// becomes 0, and a missing subscription gives RenewalInterval.UNKNOWN.
		return Article(
			id,
			attributes.articleType,
			LocalizedText(attributes.defaultTitle, attributes.localizeKey),
			attributes.priceGross.amount,
			attributes.priceGross.currency,
			attributes.ridePackages.first().freeMinutesCount,
			attributes.ridePackages.first().freeUnlocksCount,
			attributes.ridePackages.first().validForDays ?: 0,
			attributes.subscription?.renewalInterval ?: RenewalInterval.UNKNOWN,
			attributes.ridePackages.first().maxMinutesPerRide
		)
	}
}
