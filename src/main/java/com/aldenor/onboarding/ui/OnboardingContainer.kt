/*
 * Shows the onboarding screen, driven by an OnboardingStore that is resolved through Koin by
 * default. State comes from the store's stream and toggles an animated vehicle details card above
 * the navigation host. Routes emitted by the store are pushed into a locally remembered nav
 * controller. The store is refreshed on every ON_START and whenever the nav host asks for it. It
 * is told of disposal when the lifecycle effect leaves composition.
 */
package com.aldenor.onboarding.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.compose.rxjava.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.compose.rememberNavController
import ui.vehicledetails.VehicleDetailsCard
import onboarding.navigation.OnboardingNavHost
import org.koin.androidx.compose.koinViewModel
import app.ui.theme.AppTheme
import app.ui.theme.OctopusTheme

@Composable
internal fun OnboardingContainer(
    store: OnboardingStore = koinViewModel<OnboardingViewModel>(),
) {
    // Seeding with store.state gives the first composition a real value before the stream emits
    // anything.
    val state by store.stateStream.subscribeAsState(store.state)

    val navController = rememberNavController()

    val lifecycleOwner = LocalLifecycleOwner.current

    // The Unit key starts collection once per entry into composition, and it is cancelled when the
    // screen leaves; null routes or null route strings are skipped.
    LaunchedEffect(Unit) {
        store.observeNavigation().collect { route ->
            route?.route?.let { navController.navigate(it) }
        }
    }

    AppTheme {
        Surface {
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The card fades in while expanding from the top when state.visible becomes true,
                // and collapses toward the top when it becomes false.
                AnimatedVisibility(
                    state.visible,
                    enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                    exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
                ) {
                    VehicleDetailsCard(
                        state.vehicleDetails,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = OctopusTheme.spacings.medium)
                                .padding(top = OctopusTheme.spacings.medium)
                    )
                }
                // The nav host triggers the same refresh as a lifecycle start.
                OnboardingNavHost(navController, updateOnboardingState = {
                    store.refresh()
                })
            }

            // Keyed on lifecycleOwner, so a new owner first runs onDispose for the old one, which
            // also calls store.onDisposed, then registers a fresh observer.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_START) {
                        // An observer added to an already started lifecycle still receives
                        // ON_START, so a refresh also happens right after registration.
                        store.refresh()
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    store.onDisposed()
                }
            }
        }
    }
}
