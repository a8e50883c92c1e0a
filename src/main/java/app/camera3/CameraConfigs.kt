package app.camera3

import il0.d_2
import il0.e
import il0.j

object CameraConfigs {

    fun createDefaultConfig(): mk0.a {
        val focusMode = j.d(
            e.b(),
            e.a()
        )
        val flashMode = d_2.a()
        return mk0.a(flashMode, focusMode)
    }

    fun createFlashConfig(isFlashlightEnabled: Boolean): mk0.a {
        // Starts from the default config, so only the flash selector differs from
        // createDefaultConfig.
        val flashConfig = createDefaultConfig()
        val flashEnabledSelector = if (isFlashlightEnabled) {
            d_2.b()
        } else {
            d_2.a()
        }
        return flashConfig.copy(flashEnabledSelector)
    }
}
