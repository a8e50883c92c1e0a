/*
 * Contract for route handling. observeState exposes RouteResult updates as an Observable.
 * prepareNavigation takes the user location, an optional vehicle, a destination and a walking-leg
 * flag, and returns a Completable.
 */
package com.aldenor.torvoza.contract

import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle

import app.navigation6.RouteResult
import app.option.Option

import io.reactivex.Completable
import io.reactivex.Observable

interface SolteTecPathProvider {

    fun observeState(): Observable<RouteResult>

    fun prepareNavigation(
        userLocation: UserLocation,
        recommendedVehicle: Option<Vehicle>,
        selectedDestination: SolteTecSelectedDestination.SelectedDestination,
        includingWalkingPathToVehicle: Boolean,
    ): Completable
}
