/*
 * Composes the add payment method screen from an observed state stream: an optional header, a
 * PayPal entry, the local method's icon and a list of info cards. The outer composable takes its
 * view model from Koin and routes back presses to it. The inner one accepts any
 * AddPaymentMethodViewModel. Each resume passes the completion callback to the view model, and
 * leaving the composition reports the screen closed.
 */
package com.aldenor.payment.ui.addPaymentMethod

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.compose.rxjava.subscribeAsState
import app.payment.state.AddPaymentMethodState
import app.resources.ResourceIds
import org.koin.androidx.compose.koinViewModel

/**
 * The add payment method screen that the payment contract hands to other screens: the payment options
 * (PayPal when its flag is on, the preferred local method) and the info cards; it calls
 * [onAddPaymentMethodCompleted] once the rider has a payment method.
 */
@Composable
fun AddPaymentMethodScreen(onAddPaymentMethodCompleted: () -> Unit) {
    val viewModel = koinViewModel<AddPaymentMethodScreenViewModelImpl>()
    // The Koin view model serves as both the state source and the back handler.
    AddPaymentMethodScreen(
        onBackPress = viewModel::onBackPressed,
        viewModel = viewModel,
        onAddPaymentMethodCompleted = onAddPaymentMethodCompleted,
    )
}

@Composable
fun AddPaymentMethodScreen(
    onBackPress: () -> Unit,
    viewModel: AddPaymentMethodViewModel,
    onAddPaymentMethodCompleted: () -> Unit = {},
) {
    // Until the stream emits, the screen draws from a default AddPaymentMethodState.
    val state by viewModel.stateStream.subscribeAsState(AddPaymentMethodState())
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner. When the owner changes, onDispose removes the old observer and
    // also reports the screen closed before a new observer is added.
    DisposableEffect(lifecycleOwner) {
        // Also fires right after being added to an already resumed lifecycle, because the
        // lifecycle replays the events up to its current state.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.onResumeEvent(onAddPaymentMethodCompleted)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.onScreenClosed()
        }
    }
    // Back presses go to the given handler instead of the default back behaviour.
    BackHandler(onBack = onBackPress)
    Column(Modifier.padding(16.dp)) {
        if (state.isHeaderVisible) {
            Text(stringResource(ResourceIds.paymentMethodHeader), Modifier.testTag("header"))
        }
        if (state.paymentOptionsModel.hasPayPal) {
            Text(stringResource(ResourceIds.payment_method_paypal), Modifier.padding(vertical = 8.dp).testTag("paypal"))
        }
        state.paymentOptionsModel.localPaymentMethod?.let { local ->
            Row(Modifier.padding(vertical = 8.dp).testTag("local")) {
                // The local method's type string doubles as the icon's accessibility description.
                Image(painterResource(local.icon), contentDescription = local.type)
            }
        }
        // Each info card stacks its image, title and description; an empty list draws no cards.
        state.paymentInfo.forEach { card ->
            Column(Modifier.padding(vertical = 8.dp)) {
                Image(painterResource(card.imageResId), contentDescription = null)
                Text(card.title)
                Text(card.description)
            }
        }
    }
}
