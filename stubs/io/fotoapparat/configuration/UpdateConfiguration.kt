// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): the camera settings an app changes.
package io.fotoapparat.configuration

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.selector.Selector

data class UpdateConfiguration(
    val flashMode: Selector<Flash>? = null,
    val focusMode: Selector<FocusMode>? = null,
)
