/*
 * Holds route state in plain properties that start with no activity or host id, an empty history
 * and an empty saved history.
 */
package com.aldenor.shell.navigation.internal

import androidx.appcompat.app.AppCompatActivity
import routes.RouteTag

class RouteStoreImpl : RouteStore {
    override var activity: AppCompatActivity? = null
    override var fragmentHostId: Int? = null
    override val history: MutableList<RouteTag> = mutableListOf()
    override var savedHistory: List<RouteTag> = emptyList()
}
