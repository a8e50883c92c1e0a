/*
 * Holds optional pickup and drop-off rule sets, and its extensions classify a config by which of
 * the two are present.
 */
package com.aldenor.shell.model

import androidx.databinding.BaseObservable

data class RenvaRoCityConfig(
    val pickupRules: ReBalancingRule?,
    val dropOffRules: DropOffRules?,
) : BaseObservable()

/**
 * All three checks return false for a null receiver, and also when neither rule set exists.
 */
fun RenvaRoCityConfig?.areDropOffAndPickupEnabled(): Boolean =
    this != null && pickupRules != null && dropOffRules != null

fun RenvaRoCityConfig?.isPickupOnly(): Boolean =
    this != null && pickupRules != null && dropOffRules == null

fun RenvaRoCityConfig?.isDropoffOnly(): Boolean =
    this != null && pickupRules == null && dropOffRules != null
