/*
 * Gson response holding the server's wrong-SDK message, with a fixed English text used whenever
 * the key is absent or null.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

public class IDnowMessagesResponse {
    @SerializedName("js.idnow.platform.start.wrongSDK")
    public String wrongSdkMessage;
    public String getWrongSdkMessage() {
        return wrongSdkMessage == null ?
                "It looks like you are trying to perform a VideoIdent, PhotoIdent or E-sign. Please try again using our Online Ident App." :
                wrongSdkMessage;
    }
}
