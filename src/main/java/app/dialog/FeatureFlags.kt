/*
 * Declares four parameterless Boolean queries for implementations to answer; no defaults are
 * given.
 */
package app.dialog

interface FeatureFlags {
    fun isEnabled(): Boolean
    fun isVisible(): Boolean
    fun isCollapsed(): Boolean
    fun isPinned(): Boolean
}
