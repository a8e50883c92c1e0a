/*
 * Supplies ready-made composable content for the add-payment-method screen: a header block, and a
 * preview that renders AddPaymentMethodScreen against a fake view model. The fake holds one fixed
 * state, and its stream hands that state straight back, so the screen can draw without live data.
 */
package com.aldenor.payment.ui.addPaymentMethod

import h30.PaymentScreenHeader
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import androidx.compose.runtime.Composable
import n20.AddPaymentMethodState
import n20.PaymentOptionsState
import androidx.compose.animation.AnimatedVisibilityScope
import app.ui.theme.OctopusTheme
import v0.k
import v0.m
import v0.n
import androidx.compose.ui.Modifier

internal object AddPaymentMethodComposables {

    /**
     * The receiver is AnimatedVisibilityScope, so this lambda fits where an animated-visibility
     * block expects its body; it draws PaymentScreenHeader using the theme's horizontal and bottom
     * spacings.
     */
    val animatedVisibilityContent: @Composable() (AnimatedVisibilityScope.() -> Unit) =
        {
            PaymentScreenHeader(
                Modifier
                    .n()
                    .k(OctopusTheme.spacings.horizontalPadding)
                    .m(bottom = OctopusTheme.spacings.bottomPadding)
            )
        }

    class FakeAddPaymentMethodViewModel() : AddPaymentMethodViewModel {
        override val state =
            AddPaymentMethodState(
                paymentOptions = PaymentOptionsState(true, null)
            )

        override fun onAttach() {
            TODO("Not yet implemented")
        }

        override fun onResumeEvent(onAddPaymentMethodCompleted: () -> Unit) {
            TODO("Not yet implemented")
        }

        override fun getStateStream(): Observable<AddPaymentMethodState> {
            // BehaviorSubject.createDefault gives each subscriber the fixed state at once; each
            // call makes a new subject.
            return BehaviorSubject.createDefault(state)
        }

        override fun onRefresh() {
            TODO("Not yet implemented")
        }

        override fun onBackPressed() {
            TODO("Not yet implemented")
        }

        override fun onSubmit() {
            TODO("Not yet implemented")
        }

        override fun onScreenClosed() {
            TODO("Not yet implemented")
        }

        override fun onCancel() {
            TODO("Not yet implemented")
        }
    }

    /**
     * A new fake is built each time this runs, since nothing remembers it; back presses do
     * nothing.
     */
    val previewContent: @Composable() () -> Unit =
        {
            val fakeAddPaymentMethodViewModel = FakeAddPaymentMethodViewModel()
            AddPaymentMethodScreen(onBackPress = {}, viewModel = fakeAddPaymentMethodViewModel)
        }
}
