/*
 * Lets an object expose its Koin Scope through one read-only property.
 */
package app.injection

import org.koin.core.scope.Scope

interface ScopeHolder {
    val scope: Scope
}
