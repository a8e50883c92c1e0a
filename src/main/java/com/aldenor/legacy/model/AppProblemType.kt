/*
 * Describes one selectable problem type with a damage code, a display title and a checked flag,
 * and implements Parcelable by hand.
 */
package com.aldenor.legacy.model

import android.os.Parcel
import android.os.Parcelable

data class AppProblemType(
    val damageCode: String,
    val localizedTitle: String,
    var isChecked: Boolean) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(damageCode)
    out.writeString(localizedTitle)
    // The flag is written as 1 or 0, and createFromParcel reads the fields back in this same
    // order.
    out.writeInt(if (isChecked) 1 else 0)
  }

  class Creator : Parcelable.Creator<AppProblemType> {

    override fun createFromParcel(parcel: Parcel) = AppProblemType(
        parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

    override fun newArray(size: Int) = arrayOfNulls<AppProblemType>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AppProblemType> = Creator()
  }
}
