package fh0

import androidx.lifecycle.ViewModel

/**
 * The screen view model `vehicleDamageModule` binds; no screen of the report flow reads it yet.
 */
class ScreenViewModel : ViewModel()
