package app.ui.loader

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit
import com.aldenor.app.R

/** The Compose buttons and the size of their label text. */
enum class ButtonType(@DimenRes val textSizeRes: Int) {
    PRIMARY(R.dimen.octopus_button_text_size_primary),
    SECONDARY(R.dimen.octopus_button_text_size_secondary),
}

/** A dimension resource read as a font size that follows the user's font scale. */
@Composable
fun fontSizeResource(@DimenRes id: Int): TextUnit = with(LocalDensity.current) { dimensionResource(id).toSp() }
