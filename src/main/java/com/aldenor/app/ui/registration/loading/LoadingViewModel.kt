package com.aldenor.app.ui.registration.loading

import com.aldenor.ui.base.BaseViewModel

/** The loading screen's model: the screen only waits while its activity decides the next step. */
class LoadingViewModel : BaseViewModel()
