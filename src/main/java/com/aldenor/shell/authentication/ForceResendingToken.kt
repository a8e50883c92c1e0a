/*
 * Marker interface: any token implementing it must be writable to an Android Parcel.
 */
package com.aldenor.shell.authentication

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
interface ForceResendingToken : Parcelable
