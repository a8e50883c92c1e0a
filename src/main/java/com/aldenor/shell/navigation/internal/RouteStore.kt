package com.aldenor.shell.navigation.internal

import androidx.appcompat.app.AppCompatActivity
import routes.RouteTag

/**
 * The activity routes are shown from, and the destinations navigated to since the last reset.
 */
interface RouteStore {
    var activity: AppCompatActivity?
    var fragmentHostId: Int?
    val history: MutableList<RouteTag>
    var savedHistory: List<RouteTag>
}
