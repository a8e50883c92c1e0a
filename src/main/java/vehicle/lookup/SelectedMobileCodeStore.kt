package vehicle.lookup

import app.mobilecode.MobileCodeItem
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

/** The mobile code picked last; a new observer gets it at once. */
class SelectedMobileCodeStore : VehicleStore {
    private val selection: BehaviorRelay<MobileCodeItem> = BehaviorRelay.create()

    override fun select(item: MobileCodeItem) = selection.accept(item)

    override fun observeSelection(): Relay<MobileCodeItem> = selection
}
