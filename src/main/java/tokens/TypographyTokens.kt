package tokens

import com.aldenor.app.R

/**
 * Font resources of the Octopus type scale: the regular face and the bold face.
 */
object TypographyTokens {
    val primaryFont: Int = R.font.octopus_regular
    val secondaryFont: Int = R.font.octopus_bold
}
