package com.aldenor.app.ui.map.listener

import com.aldenor.ui.base.BaseViewModel

/** The screen that shows a route's panel hands its view model here to follow its outputs. */
interface RouteNavigationListener {
    fun navigateWithRoutes(viewModel: BaseViewModel)
}
