package com.aldenor.shell.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The pick-up bonus of a zone: the incentives a rider earns and the minimum distance to ride.
 */
@Parcelize
data class ReBalancingRule(
    val incentives: List<Incentive>,
    val minDistance: Int,
) : Parcelable
