package com.aldenor.app.repository

import com.jakewharton.rxrelay2.BehaviorRelay

/** The space at the bottom of the map that sheets over it take: the map keeps its content above it. */
class MapPaddingRepository {
    val bottomPadding: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)
}
