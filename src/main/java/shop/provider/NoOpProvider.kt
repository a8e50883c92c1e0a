/*
 * Provides a Launchable object that declares no members of its own.
 */
package shop.provider

import app.launch.Launchable

object NoOpProvider : Launchable
