/*
 * Read-only pairing of an RxBleClient state with an RxBleConnection state.
 */
package scooter.ble

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection

class StateSnapshot(
    val clientState: RxBleClient.State,
    val connectionState: RxBleConnection.RxBleConnectionState,
)
