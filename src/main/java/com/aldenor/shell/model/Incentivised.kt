/*
 * Declares the integer value and string type that Incentive implements.
 */
package com.aldenor.shell.model

interface Incentivised {
    val value: Int
    val type: String
}
