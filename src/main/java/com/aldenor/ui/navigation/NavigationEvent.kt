package com.aldenor.ui.navigation

/**
 * A navigation request a view model sends on its navigator and the screen hosting it carries out.
 */
interface NavigationEvent
