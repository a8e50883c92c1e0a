/*
 * Common base for routes that are carried out by launching an Android intent.
 */
package routes

import android.content.Intent

/**
 * Because the class is sealed, subclasses must stay in this module and package. It does not
 * implement Route.
 */
sealed class IntentRoute(val intent: Intent)
