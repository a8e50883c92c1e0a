/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package app.gallaro.base

import app.ui.BaseViewModel

class GallaRoViewModel : BaseViewModel()
