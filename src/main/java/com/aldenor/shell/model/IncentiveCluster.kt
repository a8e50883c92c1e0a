/*
 * Groups a list of incentives under one string identifier.
 */
package com.aldenor.shell.model

import androidx.annotation.Keep

@Keep
data class IncentiveCluster(val id: String, val incentives: List<Incentive>)
