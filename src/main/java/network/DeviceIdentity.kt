/*
 * Exposes a device's IP address and ID; either may be null.
 */
package network

interface DeviceIdentity {
    val ipAddress: String?
    val deviceId: String?
}
