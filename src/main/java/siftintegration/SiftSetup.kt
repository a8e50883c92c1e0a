package siftintegration

import android.app.Application
import featureflags.FeatureFlagUseCase
import startup.AppStartupInitializer

/**
 * Sets up the fraud-signal integration (Sift) for the Application, when its flag is on. The Sift SDK is
 * not in the build (no registry serves it) and no file of the tree calls it, so nothing is collected or
 * sent: this keeps the Application and whether the integration is on.
 */
class SiftSetup(private val isSiftIntegrationEnabled: FeatureFlagUseCase) : AppStartupInitializer {
    var application: Application? = null
        private set
    var isRunning: Boolean = false
        private set

    override fun attachApplication(application: Application) {
        this.application = application
        initialize()
    }

    /**
     * Called again on logout, so the next user starts a fresh session.
     */
    override fun initialize() {
        isRunning = application != null && isSiftIntegrationEnabled.isEnabled(SiftIntegrationFlag)
    }
}
