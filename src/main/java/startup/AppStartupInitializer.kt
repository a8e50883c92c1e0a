/*
 * Declares a startup hook and a way to attach the Application.
 */
package startup

import android.app.Application

interface AppStartupInitializer {
    fun initialize()
    fun attachApplication(application: Application)
}
