/*
 * Throwable that carries an RxBleClient.State supplied by whoever throws it.
 */
package scooter.ble

import com.polidea.rxandroidble2.RxBleClient

class StateException(val state: RxBleClient.State) : Throwable()
