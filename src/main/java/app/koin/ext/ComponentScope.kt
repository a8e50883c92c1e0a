package app.koin.ext

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The Koin scope of this screen: its own where it has one, else the root scope.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getComponentScope(): Scope = getKoinScope()
