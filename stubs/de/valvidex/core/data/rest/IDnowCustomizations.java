// Stands in for the identity-verification SDK's customizations (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

import java.util.List;
import java.util.Map;

public class IDnowCustomizations {
    private Map<String, String> stringMap = new java.util.HashMap<>();
    private List<String> genericCancelReasons = new java.util.ArrayList<>();
    private List<String> ocrCancelReasons = new java.util.ArrayList<>();
    private List<String> securityCancelReasons = new java.util.ArrayList<>();
    private List<String> livenessCancelReasons = new java.util.ArrayList<>();
    private List<String> utilitybillCancelReasons = new java.util.ArrayList<>();
    private List<String> nfcCancelReasons = new java.util.ArrayList<>();
    private List<String> esigningCancelReasons = new java.util.ArrayList<>();
    private List<String> banktransferCancelReasons = new java.util.ArrayList<>();
    private List<String> otpauthCancelReasons = new java.util.ArrayList<>();
    private List<String> contextualCancelReasons = new java.util.ArrayList<>();

    public IDnowCustomizations() {
    }

    public IDnowCustomizations(Map<String, String> stringMap) {
        this.stringMap = stringMap;
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    public List<String> getGenericCancelReasons() {
        return genericCancelReasons;
    }

    public List<String> getOcrCancelReasons() {
        return ocrCancelReasons;
    }

    public List<String> getSecurityCancelReasons() {
        return securityCancelReasons;
    }

    public List<String> getLivenessCancelReasons() {
        return livenessCancelReasons;
    }

    public List<String> getUtilitybillCancelReasons() {
        return utilitybillCancelReasons;
    }

    public List<String> getNfcCancelReasons() {
        return nfcCancelReasons;
    }

    public List<String> getEsigningCancelReasons() {
        return esigningCancelReasons;
    }

    public List<String> getBanktransferCancelReasons() {
        return banktransferCancelReasons;
    }

    public List<String> getOtpauthCancelReasons() {
        return otpauthCancelReasons;
    }

    public List<String> getContextualCancelReasons() {
        return contextualCancelReasons;
    }
}
