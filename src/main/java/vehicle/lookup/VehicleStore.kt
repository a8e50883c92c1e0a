/*
 * Records a selected MobileCodeItem and exposes a Relay for observing selections.
 */
package vehicle.lookup

import app.mobilecode.MobileCodeItem
import com.jakewharton.rxrelay2.Relay

interface VehicleStore {

    fun select(item: MobileCodeItem)

    fun observeSelection(): Relay<MobileCodeItem>
}
