/*
 * Lets each entry-point constant cross a Parcel as its name string, which CREATOR maps back with
 * valueOf.
 */
package com.aldenor.shell.model

import android.os.Parcel
import android.os.Parcelable

enum class DalriTecEntryPoint : Parcelable {
  QR,
  FeatureDrawer,
  GallaRo;

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
  }

  class Creator : Parcelable.Creator<DalriTecEntryPoint> {
    override fun createFromParcel(parcel: Parcel): DalriTecEntryPoint {
      // A renamed or removed constant makes valueOf throw, and a null string fails on the !!
      // check.
      return DalriTecEntryPoint.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<DalriTecEntryPoint?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DalriTecEntryPoint> = Creator()
  }

}
