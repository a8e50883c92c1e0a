/*
 * Groups incentives under one cluster id, keeping the given list order.
 */
package com.aldenor.app.model

data class IncentiveCluster(val id:String,
                            val incentives: List<Incentive>)
