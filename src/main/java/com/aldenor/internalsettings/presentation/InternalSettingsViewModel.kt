package com.aldenor.internalsettings.presentation

import app.customer.CustomerUseCase
import app.debugtools.DebugPreferences
import app.dialog.FeatureFlags
import app.rental.RentalService
import com.aldenor.ui.base.BaseViewModel
import fakelocationapi.FakeLocationDataSource
import featureflags.FeatureFlagRepository
import featureflags.FeatureFlagUseCase
import network.TokenSource

/**
 * The internal settings screen's model, as the internal settings module builds it.
 */
class InternalSettingsViewModel(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val featureFlags: FeatureFlags,
    private val debugPreferences: DebugPreferences,
    private val customerUseCase: CustomerUseCase,
    private val rentalService: RentalService,
    private val localLocationDataSource: FakeLocationDataSource,
    private val featureFlagRepository: FeatureFlagRepository,
    private val tokenSource: TokenSource,
) : BaseViewModel()
