package com.aldenor.app.ui.map.error

/** The map's rental error sheet: `bridetec.ErrorBottomSheetFragment`, the one error sheet in the tree. */
typealias ErrorBottomSheetFragment = bridetec.ErrorBottomSheetFragment
