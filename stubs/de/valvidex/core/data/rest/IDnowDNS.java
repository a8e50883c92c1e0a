// Stands in for the identity-verification SDK's DNS settings of its crash reporting (the SDK is not served); nothing reads it.
package de.valvidex.core.data.rest;

import java.io.Serializable;

public class IDnowDNS implements Serializable {
}
