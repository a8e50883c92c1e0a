/*
 * Gathers each component's dimensions into one object, which build assembles by calling each
 * component's own build function or constructor. Callers can read either the full-named fields or
 * the short aliases, and both return the same instances. The spacing values are getters that
 * return constant dp values rather than constructor fields, so copy cannot change them.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class OctopusDimensions(
    val buttonDimensions: ButtonDimensions,
    val loaderDimensions: LoaderDimensions,
    val paginatorDimensions: PaginatorDimensions,
    val navBarDimensions: NavBarDimensions,
    val radioButtonDimensions: RadioButtonDimensions,
    val badgeDimensions: BadgeDimensions,
    val chipDimensions: ChipDimensions,
    val iconDimensions: IconDimensions,
    val checkBoxDimensions: CheckBoxDimensions,
    val cardDimensions: CardDimensions,
    val pillDimensions: PillDimensions,
    val grabberDimensions: GrabberDimensions,
    val iconButtonDimensions: IconButtonDimensions
) {
    val loader: LoaderDimensions get() = loaderDimensions
    val badge: BadgeDimensions get() = badgeDimensions
    val pill: PillDimensions get() = pillDimensions
    val radioButton: RadioButtonDimensions get() = radioButtonDimensions
    val checkBox: CheckBoxDimensions get() = checkBoxDimensions
    val chip: ChipDimensions get() = chipDimensions
    val sectionSpacing: Dp get() = 24.dp
    val contentSpacing: Dp get() = 16.dp
    /**
     * rowSpacing and tertiaryButton are functions rather than properties, but they still return a
     * constant or a stored value; tertiaryButton returns the shared buttonDimensions, not a
     * separate tertiary set.
     */
    fun rowSpacing(): Dp = 8.dp
    fun tertiaryButton(): ButtonDimensions = buttonDimensions
    val paddingSize16: Dp get() = 16.dp
    val titleSpacing: Dp get() = 16.dp
    val spacing: Dp get() = 16.dp
    val iconSpacing: Dp get() = 8.dp
    val headerPadding: Dp get() = 16.dp
    val textStartPadding: Dp get() = 16.dp

    companion object {
        /**
         * Must run in composition because the LoaderDimensions and IconDimensions builders read
         * dimension resources; PaginatorDimensions and NavBarDimensions use their constructor
         * defaults instead.
         */
        @Composable
        fun build() = OctopusDimensions(
            buttonDimensions = ButtonDimensions.build(),
            loaderDimensions = LoaderDimensions.build(),
            paginatorDimensions = PaginatorDimensions(),
            navBarDimensions = NavBarDimensions(),
            radioButtonDimensions = RadioButtonDimensions.build(),
            badgeDimensions = BadgeDimensions.build(),
            chipDimensions = ChipDimensions.build(),
            iconDimensions = IconDimensions.build(),
            checkBoxDimensions = CheckBoxDimensions.build(),
            cardDimensions = CardDimensions.build(),
            pillDimensions = PillDimensions.build(),
            grabberDimensions = GrabberDimensions.build(),
            iconButtonDimensions = IconButtonDimensions.build()
        )
    }
}
