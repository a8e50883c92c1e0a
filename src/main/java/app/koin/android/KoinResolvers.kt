/*
 * Scope helpers that resolve the Android Application or Context from Koin, turning any lookup
 * failure into MissingAndroidContextException with a setup hint.
 */
package app.koin.android

import android.app.Application
import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

/**
 * resolve Application instance
 */
fun Scope.getApplication(): Application {
    // Any Exception thrown by get is rethrown this way, not only a missing definition, and the new
    // exception carries only the message, not the original cause.
    return try {
        get(Application::class)
    } catch (e: Exception) {
        throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}

/**
 * resolve an Context instance
 */
fun Scope.getContext(): Context {
    return try {
        get(Context::class)
    } catch (e: Exception) {
        throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
