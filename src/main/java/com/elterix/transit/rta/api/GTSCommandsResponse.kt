/*
 * Holds the commands for a step, the next step label, a session token and an optional business
 * result.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.module.TransitBean
import java.util.ArrayList

data class GTSCommandsResponse(
    val commands: ArrayList<GTSCommand>?,
    val nextStep: String = "",
    val sessionToken:String="",
    val businessResult: GTSNFCBusinessResult?
) : TransitBean {
    companion object {
        const val CODE_END = "EOF"
    }
    /**
     * Matches "EOF" in any case, such as "eof"; the empty default is not an end.
     */
    fun isEnd(): Boolean {
       return CODE_END.equals(nextStep,true)
    }
}
