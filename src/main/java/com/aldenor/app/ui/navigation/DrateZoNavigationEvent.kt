package com.aldenor.app.ui.navigation

import com.aldenor.ui.navigation.NavigationEvent

/** Open the fair pricing introduction (the how-to guide's fair pricing entry). */
object DrateZoNavigationEvent : NavigationEvent
