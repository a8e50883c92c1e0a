// Stands in for the identity-verification SDK's network client (the SDK is not served; it talks to the vendor's
// servers): the type of the interceptors an ident's settings hold.
package de.valvidex.core.network;

public class NetworkClient {
}
