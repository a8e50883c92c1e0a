/*
 * Redeems a voucher code taken from a deep link and exposes the outcome to data binding. The code
 * is read once when the view is created. Each resume then subscribes a chain that redeems the code
 * on every stateSubject emission, and either navigates to the success destination or stores a
 * Failure state. The failure getters derive their text, image and color from that state, and
 * resetState clears it and triggers another attempt.
 */
package miverel

import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.result.subscribeObservable
import app.ui.BaseViewModel
import deeplink.DeepLinkRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import com.aldenor.app.BR
import redeemcode.FailureImages
import redeemcode.nav.RedeemCodeSuccessDestination
import resources.ColorRes
import voucher.RedeemVoucherUseCase
import voucher.SidebarVoucherTracker
import timber.log.Timber

class MiveRelCodeViewModel(
    private val deeplinkRepository: DeepLinkRepository,
    private val voucherUseCase: RedeemVoucherUseCase,
    private val redeemCodeTracker: SidebarVoucherTracker,
    private val resourceProvider: ResourceProvider,
    private val router: NavigationController
) : BaseViewModel() {

    // Each emission starts a new redeem attempt for the pending code.
    private val stateSubject = BehaviorSubject.createDefault(Unit)
    /**
     * Registered with BR.state for binding; the failure getters below are derived from this value.
     */
    var state: State by createBindableProperty<State, MiveRelCodeViewModel>(State.Idle, BR.state)
    private var pendingCode = ""

    override fun onViewCreated() {
        super.onViewCreated()
        pendingCode = deeplinkRepository.voucherCode.orEmpty()
        // Clearing the repository's code after copying it keeps a later view creation from
        // redeeming the same link again.
        deeplinkRepository.voucherCode = null
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // pendingCode is read when the chain is subscribed, not when it is built, and the
        // BehaviorSubject replays Unit at once, so each resume starts an attempt.
        val resultObservable = Single.fromCallable { pendingCode }.flatMapObservable { code -> stateSubject.map { code } }

        // switchMap drops an in-flight redeem when a new emission arrives; an error becomes a
        // Failure state and an empty observable, so the outer stream survives for later retries.
        resultObservable
                .switchMap { code ->
                    return@switchMap voucherUseCase.redeemVoucher(code)
                        .doOnSuccess { redeemCodeTracker.trackBrazeVoucherRedeemed(code) }
                        .toObservable()
                        .onErrorResumeNext { throwable: Throwable ->
                            state = toFailure(throwable)
                            Timber.d(throwable)
                            Observable.empty()
                        }
                }
                .subscribeObservable {
                    router.navigateTo(RedeemCodeSuccessDestination(it, true))
                }
                .disposeOnPause()
    }

    fun closeScreen() {
        router.popBackStack()
    }

    val failureDescription: String
        get() = if (state is State.Failure) (state as State.Failure).description else ""

    val failureImage: Int?
        get() = if (state is State.Failure) (state as State.Failure).image else null

    val failureTitle: String
        get() = if (state is State.Failure) resourceProvider.getString(ResourceIds.redeemCodeFailureTitle) else ""

    val failureIconResId: Int
        get() = if (state is State.Failure) resourceProvider.getColor(ColorRes.failureIcon) else 0

    val isRetryable: Boolean
        get() = (state as? State.Failure)?.retryable ?: false

    private fun toFailure(throwable: Throwable): State.Failure =
        if (voucherUseCase.isRetryableError(throwable)) {
            State.Failure(FailureImages.notRetryable, resourceProvider.getString(ResourceIds.redeemCodeNotRetryableDescription), false)
        } else {
            State.Failure(FailureImages.retryable, resourceProvider.getString(ResourceIds.redeemCodeRetryableDescription), true)
        }

    sealed class State {
        object Idle : State()
        data class Failure(val image: Int, val description: String, val retryable: Boolean) : State()
    }

    /**
     * Idle is set before emitting so the failure UI clears while the new attempt runs.
     */
    fun resetState() {
        state = State.Idle
        stateSubject.onNext(Unit)
    }
}
