/*
 * A battery swap incentive that Moshi can parse, and that is both Parcelable and Serializable.
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.aldenor.app.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BatterySwapIncentive(
	val type: String,
	val value: Int,
	val validityInDays: Int
) : Parcelable, Serializable
{
	// Reads type, value and validityInDays in the order writeToParcel writes them, so changing one
	// order without the other scrambles the fields. A null type string throws through !!.
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readInt()
	)

	override fun describeContents(): Int
	{
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		with(parcel) {
			writeString(type)
			writeInt(value)
			writeInt(validityInDays)
		}
	}

	companion object CREATOR : Parcelable.Creator<BatterySwapIncentive>
	{
		override fun createFromParcel(parcel: Parcel): BatterySwapIncentive
		{
			return BatterySwapIncentive(parcel)
		}

		override fun newArray(size: Int): Array<BatterySwapIncentive?>
		{
			return arrayOfNulls(size)
		}
	}
}
