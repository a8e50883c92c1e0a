/*
 * Holds an incentive type and an integer value; toModel passes value first, then type, to
 * Incentive.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Incentive

@JsonClass(generateAdapter = true)
data class IncentiveDTO(val type: String, val value: Int) {

    fun toModel() : Incentive {
        return Incentive(value, type)
    }

}
