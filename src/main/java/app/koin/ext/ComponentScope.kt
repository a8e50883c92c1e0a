package app.koin.ext

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The Koin scope of an Android component: its own scope when it has one, else Koin's root scope.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getComponentScope(): Scope = getKoinScope()
