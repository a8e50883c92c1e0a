package com.aldenor.app.ui.registration.loading

import com.aldenor.ui.base.BaseViewModel

/** The loading step's view model: the step only shows progress; the registration view model routes. */
class LoadingViewModel : BaseViewModel()
