package com.aldenor.jalterel.ui

import app.coroutines.CoroutineDispatchers
import app.navigation5.NavigationController
import app.ui.BaseViewModel
import contract.MobileCodeRepositoryContract
import contract.MobileCodeUseCaseContract

/**
 * The mobile codes list's view model, as the mobile codes module builds it; no screen of the app
 * shows it yet.
 */
class JalteRelViewModel(
    private val mobileCodeUseCase: MobileCodeUseCaseContract,
    private val jalteRelRepository: MobileCodeRepositoryContract,
    private val dispatchers: CoroutineDispatchers,
    private val navigationActions: NavigationController,
) : BaseViewModel()
