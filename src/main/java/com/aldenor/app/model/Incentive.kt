/*
 * Holds one incentive as an integer value tagged with a type string.
 */
package com.aldenor.app.model

data class Incentive(val value: Int,
                     val type: String)
