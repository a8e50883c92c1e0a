/*
 * Declares the screen events a location-permission store must handle, on top of a StateStore that
 * exposes LocationPermissionRequestScreenState.
 */
package com.aldenor.permissions.location

import app.ui.snackbar.StateStore
import locationpermission.LocationPermissionRequestScreenState

interface LocationPermissionContract : StateStore<Unit, LocationPermissionRequestScreenState> {

    fun onViewCreated()
    fun onPermissionGranted()
    fun onPermissionGrantedAfterResume()
    fun onPermissionDenied()
    fun onActionButtonClicked()
    fun onResolvableExceptionHandled()
}
