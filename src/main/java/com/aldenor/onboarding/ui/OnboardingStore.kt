/*
 * Contract the onboarding container relies on: stream-backed state, plus navigation routes,
 * refresh and disposal hooks.
 */
package com.aldenor.onboarding.ui

import kotlinx.coroutines.flow.Flow
import app.onboarding.model.OnboardingRoute
import app.onboarding.model.OnboardingState
import app.ui.snackbar.StateStore

internal interface OnboardingStore : StateStore<Unit, OnboardingState> {
    /**
     * The container ignores null emissions.
     */
    fun observeNavigation(): Flow<OnboardingRoute?>
    fun refresh()
    fun onDisposed()
}
