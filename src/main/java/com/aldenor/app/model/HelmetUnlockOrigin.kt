/*
 * Where a helmet unlock was started: welcome, onboarding or ride end.
 */
package com.aldenor.app.model

enum class HelmetUnlockOrigin {
    WELCOME, ONBOARDING, END_RIDE
}
