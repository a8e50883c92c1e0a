package scooter.ble

import ble.BleClientProvider
import ble.BleConnection

/**
 * Pairs a client state with a connection state so both can be passed together as one value.
 */
class StateSnapshot(
    val clientState: BleClientProvider.ClientState,
    val connectionState: BleConnection.ConnectionState,
)
