package app.injection

import app.koin.scope.Scope

/**
 * Exposes the Koin scope a component resolves its dependencies from.
 */
interface ScopeHolder {
    val scope: Scope
}
