package com.aldenor.parking

import app.auth3.AuthRepository
import parkingmode.ParkingModeUseCase

/**
 * Default implementation of [ParkingComponent].
 */
internal class ParkingInteractor(
    private val parkingRepository: ParkingRepository,
    private val authenticationUseCase: AuthRepository,
    private val parkingModeUseCase: ParkingModeUseCase
) : ParkingComponent
