/*
 * Builds fotoapparat UpdateConfiguration values. The default keeps flash off and picks
 * continuous-picture focus, falling back to auto focus when that is not available; the flash
 * variant starts from that default and only swaps the flash selector.
 */
package app.camera3

import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.off
import io.fotoapparat.selector.torch

object CameraConfigs {

    fun createDefaultConfig(): UpdateConfiguration {
        val focusMode = firstAvailable(
            continuousFocusPicture(),
            autoFocus()
        )
        val flashMode = off()
        return UpdateConfiguration(flashMode, focusMode)
    }

    fun createFlashConfig(isFlashlightEnabled: Boolean): UpdateConfiguration {
        val flashConfig = createDefaultConfig()
        val flashEnabledSelector = if (isFlashlightEnabled) {
            torch()
        } else {
            off()
        }
        // copy's first parameter is the flash mode, so the focus selector from the default stays
        // unchanged.
        return flashConfig.copy(flashEnabledSelector)
    }
}
