/*
 * Declares a Parcelable marker type with no members, kept from shrinking by @Keep.
 */
package com.aldenor.app.authentication

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
interface ForceResendingToken : Parcelable
