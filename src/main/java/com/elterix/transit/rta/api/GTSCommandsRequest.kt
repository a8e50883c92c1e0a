/*
 * Builds a step request from the business parameters, the command type, earlier command results, a
 * step label that starts at "1" and a session token.
 */
package com.elterix.transit.rta.api

import com.elterix.transit.rta.module.TransitBean
import java.util.ArrayList

data class GTSCommandsRequest(
    val businessParam: GTSBusinessParam,
    val commandType: Int,
    val accountId: String? = "",
    var prevCmdResult: ArrayList<GTSCommand> = arrayListOf(),
    var currentStep: String = "1",
    var sessionToken:String=""
) : TransitBean {

    /**
     * Keeps the identifying fields but sends no previous results, and an empty step and token.
     */
    fun getScriptCommandsRequest(): GTSCommandsRequest {
        return GTSCommandsRequest(businessParam, commandType,accountId, arrayListOf(),"","")
    }

    /**
     * Clears those same three fields in place.
     */
    fun reset(){
        prevCmdResult= ArrayList();
        currentStep="";
        sessionToken=""
    }

}
