/*
 * Extends any ComponentCallbacks with resolveScope, which creates a scope from the component's
 * container by passing describeObject(this), objectKClass(this) and source to createScope.
 */
package app.injection

import android.content.ComponentCallbacks
import app.koin.describeObject
import app.koin.ext.getComponentKoin
import app.koin.objectKClass
import app.koin.scope.Scope

fun <T : ComponentCallbacks> T.resolveScope(source: Any?): Scope = getComponentKoin()
    .createScope(
        describeObject(this),
        objectKClass(this),
        source
    )
