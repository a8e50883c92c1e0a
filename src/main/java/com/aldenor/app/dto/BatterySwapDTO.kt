/*
 * Battery swap data that Moshi can parse. toBatterySwap turns the raw state string into a
 * SwapState and hands the incentives list over as given.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.aldenor.app.model.BatterySwap

@JsonClass(generateAdapter = true)
data class BatterySwapDTO(
	val attributes: BatterySwapAttributes
)
{
	@JsonClass(generateAdapter = true)
	data class BatterySwapAttributes(
		val state: String,
		val incentives: List<BatterySwapIncentive>?
	)

	fun toBatterySwap(): BatterySwap
	{
		return BatterySwap(parseDTOState(attributes.state), attributes.incentives)
	}

	/**
	 * A new adapter is built on each call. Strings matching no SwapState name map to
	 * SwapState.UNKNOWN instead of throwing.
	 */
	fun parseDTOState(state: String): SwapState
	{
		return EnumJsonAdapter.create(SwapState::class.java)
			.withUnknownFallback(SwapState.UNKNOWN)
			.nullSafe()
			.fromJsonValue(state)!!
	}
}
