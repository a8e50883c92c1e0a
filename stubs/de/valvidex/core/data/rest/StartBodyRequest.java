// Stands in for the identity-verification SDK's start body request (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

public class StartBodyRequest {
    public String token;
    public StartBodyClientInfo clientInfo;
    public boolean routedSession;
    public String bindingKey;

    public void setToken(String token) { this.token = token; }
    public void setClientInfo(StartBodyClientInfo clientInfo) { this.clientInfo = clientInfo; }
    public void setRoutedSession(boolean routedSession) { this.routedSession = routedSession; }
    public void setBindingKey(String bindingKey) { this.bindingKey = bindingKey; }
}
