/*
 * Carries whether customer support can be reached and which phone number to use, and passes
 * between Android components as a Parcelable. Both flags stay private and are read only through
 * isAvailable(), which combines them with the phone number.
 */
package com.aldenor.shell.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CustomerSuccessAvailability(
  private val isAvailable: Boolean,
  private val isOpen: Boolean,
  val phoneNumber: String?,
) : Parcelable {
  /**
   * True only when the agent is available, support is open and a phone number is present.
   */
  fun isAvailable(): Boolean = isAvailable && isOpen && !phoneNumber.isNullOrEmpty()

  override fun describeContents(): Int = 0

  /**
   * The write order must match the read order in createFromParcel: available flag, open flag, then
   * phone number. Booleans are written as the ints 1 and 0.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(if (isAvailable) 1 else 0)
      out.writeInt(if (isOpen) 1 else 0)
      out.writeString(phoneNumber)
  }

  class Creator : Parcelable.Creator<CustomerSuccessAvailability> {
      override fun createFromParcel(parcel: Parcel): CustomerSuccessAvailability {
          // Any nonzero int reads as true.
          val isAvailable = parcel.readInt() != 0
          val isOpen = parcel.readInt() != 0
          val phoneNumber = parcel.readString()
          return CustomerSuccessAvailability(isAvailable, isOpen, phoneNumber)
      }

      override fun newArray(size: Int): Array<CustomerSuccessAvailability?> {
          return arrayOfNulls(size)
      }
  }

  companion object {
      @JvmField val CREATOR: Parcelable.Creator<CustomerSuccessAvailability> = Creator()
  }
}
