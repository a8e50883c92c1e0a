package com.aldenor.app.ui.map

/** The map's fair price intro sheet is the DrateZo intro sheet. */
typealias DrateZoIntroBottomSheetFragment = app.dratezo.intro.DrateZoIntroSheet
