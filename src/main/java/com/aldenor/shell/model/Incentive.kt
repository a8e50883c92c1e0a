/*
 * Holds one incentive as a parcelable, observable pair of value and type that implements
 * Incentivised.
 */
package com.aldenor.shell.model

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.databinding.BaseObservable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Incentive(override val value: Int, override val type: String) : Incentivised,
    BaseObservable(), Parcelable
