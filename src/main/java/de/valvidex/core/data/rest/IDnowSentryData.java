/*
 * Serializable Gson model whose only field is filled from the JSON key dns.
 */
package de.valvidex.core.data.rest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IDnowSentryData implements Serializable {


    @SerializedName("dns")
    public IDnowDNS iDnowDNS;

    public IDnowDNS getiDnowDNS() {
        return iDnowDNS;
    }

}
