package com.aldenor.app.ui.zone

/** The map's zone warning sheet: `app.zone.onboarding.ZoneWarningFragment`. */
typealias ZoneWarningBottomSheetFragment = app.zone.onboarding.ZoneWarningFragment
