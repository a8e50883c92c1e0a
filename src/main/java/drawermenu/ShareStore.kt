/*
 * Drives the drawer badge from the rebalance setting. The relay starts with the stored value, and
 * dismissBadge turns the setting off and then re-emits whatever the use case reports afterwards.
 * hide() exposes the relay only as an Observable.
 */
package drawermenu

import drawer.BadgeController
import io.reactivex.Observable
import com.jakewharton.rxrelay2.BehaviorRelay
import usecase.RiderReBalanceUseCase as Experiments

class ShareStore(private val reBalanceUseCase: Experiments) : BadgeController {

    private val balanceSubject = BehaviorRelay.createDefault(reBalanceUseCase.isRebalanceEnabled())

    override fun dismissBadge() {
        reBalanceUseCase.setRebalanceEnabled(false)
        balanceSubject.accept(reBalanceUseCase.isRebalanceEnabled())
    }

    override fun observeBadgeVisible(): Observable<Boolean> {
        return balanceSubject.hide()
    }
}
