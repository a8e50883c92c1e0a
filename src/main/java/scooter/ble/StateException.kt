package scooter.ble

import ble.BleClientProvider

/**
 * Carries the client state that was current when it was thrown, so a handler can branch on it.
 */
class StateException(val state: BleClientProvider.ClientState) : Throwable()
