/*
 * Assembles the full set of theme colors for light or dark mode from grouped palette values, and
 * holds them on one immutable data class together with a number of derived views. build picks the
 * semantic set for the mode, and in both branches buildLightColors produces the base instance. For
 * dark mode, buildDarkColors copies that base and swaps a handful of fields. Button, icon button,
 * badge, input field and list item colors are mostly drawn from the five groups passed in, and the
 * computed properties in the class body re-derive further values from those groups on each read.
 * The builders are composable, so the whole chain can run only inside a composition.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.color.DefaultColors
import brand.BrandPalette
import textcolors.TextColors
import textcolors.TextSpan
import textcolors.TextSpanGroup

/**
 * Every constructor property takes part in equals, hashCode, toString and copy. The computed
 * properties declared in the body take no part in these, and are rebuilt from the current
 * constructor values each time they are read.
 */
data class OctopusColors(
    val primaryColors: PrimaryColors,
    val secondaryColors: SecondaryColors,
    val functionalColors: FunctionalColors,
    val neutralColors: NeutralColors,
    val semanticColors: SemanticColors,

    val primaryButton: ButtonColors,
    val secondaryButton: ButtonColors,
    val tertiaryButton: ButtonColors,

    val iconButton: IconButtonStateColors,
    val text: TextColors,

    val separatorLine: Color,

    val badgeDot: Color,
    val badgeListing: Color,
    val badgeListingLight: Color,
    val badgeListingDark: Color,
    val badgeStatusPositive: Color,
    val badgeStatusNegative: Color,
    val badgeStatusAttention: Color,
    val badgeTextInformative: Color,
    val badgeTextFresh: Color,
    val badgeTextDestructive: Color,
    val badgeTextPositive: Color,
    val badgeTextWarning: Color,
    val badgeTextHighlight: Color,
    val badgeTextNeutral: Color,

    val radioSelected: Color,
    val radioUnselected: Color,

    val pillBackground: Color,

    val inputFieldBackground: Color,
    val inputFieldBackgroundError: Color,
    val inputFieldCursorColor: Color,
    val inputFieldBorderColor: Color,
    val inputFieldClearButtonColor: Color,
    val inputFieldIconChevronDownColor: Color,

    val grabberBackground: Color,
    val listItem: ListItemColors,
) {
    /**
     * Built fresh on each read from the semantic icon tints, with the neutral inactive color as
     * the default. A copy with different semanticColors or neutralColors therefore changes this
     * result too.
     */
    val buttonState: IconStateColors
        get() = IconStateColors(
            selectedDynamic = semanticColors.iconTint,
            selectedLight = semanticColors.iconTintLight,
            selectedDark = semanticColors.iconTintDark,
            defaultColor = neutralColors.inactive,
        )
    /**
     * Wraps the informative accent in a single StateColor inside the link text colors, and makes a
     * new object on every access.
     */
    val link: LinkColors get() = LinkColors(LinkColors.LinkTextColors(StateColor(primaryColors.informativeAccent)))
    /**
     * Unlike its neighbours, this reads no field of the instance, so copy cannot change it.
     */
    val ripple: StateColor get() = StateColor(DefaultColors.ripple)
    val loader: LoaderColors get() = LoaderColors(border = neutralColors.separator)
    val brand: BrandColors get() = BrandColors(primary = primaryColors.brand)
    /**
     * The tertiary background is neutralColors.muted, the same value that selectedBackground
     * returns.
     */
    val background: BackgroundColors get() = BackgroundColors(primary = semanticColors.background, tertiary = neutralColors.muted)
    val border: BorderColors get() = BorderColors(primary = neutralColors.separator)
    /**
     * Returns whatever background computes, so surface and background always agree.
     */
    val surface: BackgroundColors get() = background
    val indicator: IndicatorColors get() = IndicatorColors(background = semanticColors.backgroundSecondary)
    val content: ContentColors get() = ContentColors(tertiary = neutralColors.iconTint)
    /**
     * Alias of separatorLine: copy(separatorLine = x) changes divider to x as well.
     */
    val divider: Color get() = separatorLine
    /**
     * Selection uses muted over the semantic background, and brand over separator for the border.
     * The same muted and background pair feeds the pressed and normal list item backgrounds in
     * both the light and dark sets.
     */
    val selectedBackground: Color get() = neutralColors.muted
    val unselectedBackground: Color get() = semanticColors.background
    val selectedBorder: Color get() = primaryColors.brand
    val unselectedBorder: Color get() = neutralColors.separator
    /**
     * A function rather than a property, but like the getters it builds a new NotificationColors
     * on each call. It uses semanticColors.backgroundSecondary, the same color that indicator
     * uses.
     */
    fun notification(): NotificationColors = NotificationColors(semanticColors.backgroundSecondary)

    companion object {
        // Entry point: isDark selects both the semantic group and the builder. For isDark = true
        // it calls SemanticColors.build(true) and then buildDarkColors, which runs
        // buildLightColors itself and copies the result.
        @Composable
        fun build(isDark: Boolean): OctopusColors {

            // These four groups are built with no arguments, so only semanticColors and the branch
            // below vary with isDark.
            val primaryColors = PrimaryColors()
            val secondaryColors = SecondaryColors()
            val functionalColors = FunctionalColors()
            val neutralColors = NeutralColors()
            // The only group built from isDark; it is passed unchanged into whichever builder
            // runs.
            val semanticColors = SemanticColors.build(isDark)
            return if (isDark) {
                buildDarkColors(
                    primaryColors,
                    secondaryColors,
                    functionalColors,
                    neutralColors,
                    semanticColors
                )
            } else {
                buildLightColors(
                    primaryColors,
                    secondaryColors,
                    functionalColors,
                    neutralColors,
                    semanticColors
                )
            }
        }

        // Takes the semantic set as passed, so it gives the dark result only when the caller hands
        // in SemanticColors.build(true), as build does. Any field not named in the copy keeps its
        // light value, so edits to buildLightColors reach dark mode too. Against the light states,
        // the secondary button's primary state here uses the transparent constant for
        // backgroundOpacity and its disabled background, and disabledContent for disabled content.
        // Its secondary state equals the light one. The tertiary secondary state omits
        // ripplePrimary and textColor, leaving them to ButtonStateColors.
        @Composable
        fun buildDarkColors(
            primaryColors: PrimaryColors,
            secondaryColors: SecondaryColors,
            functionalColors: FunctionalColors,
            neutralColors: NeutralColors,
            semanticColors: SemanticColors,
        ): OctopusColors {

            // The dark set starts from the light set and replaces the secondary and tertiary
            // buttons, the text colors, the listing badge and the pill background.
            return buildLightColors(
                primaryColors,
                secondaryColors,
                functionalColors,
                neutralColors,
                semanticColors,
            )
                .copy(
                    secondaryButton = ButtonColors(
                        primaryButton = ButtonStateColors(
                            backgroundColor = Color.Transparent,
                            backgroundOpacity = app.ui.theme.transparent,

                            ripplePrimary = Color.Transparent,

                            rippleSecondary = semanticColors.accent,
                            disabledButtonBackgroundOpacity = app.ui.theme.transparent,
                            disabledButtonContent = semanticColors.disabledContent,
                            textColor = primaryColors.onBrand,
                            disabledButtonBorderStroke = neutralColors.muted,
                        ),
                        secondaryButton = ButtonStateColors(
                            backgroundColor = Color.Transparent,
                            backgroundOpacity = functionalColors.negative,

                            ripplePrimary = Color.Transparent,

                            rippleSecondary = semanticColors.negativeAccent,
                            disabledButtonBackgroundOpacity = functionalColors.negative,
                            disabledButtonContent = semanticColors.negativeAccent,
                            textColor = functionalColors.negative,
                            disabledButtonBorderStroke = neutralColors.muted,
                        ),
                    ),
                    tertiaryButton = ButtonColors(
                        primaryButton = ButtonStateColors(
                            ripplePrimary = semanticColors.accent,
                            textColor = primaryColors.onBrand,
                            disabledButtonBackgroundOpacity = app.ui.theme.transparent,
                            disabledButtonContent = semanticColors.disabledContent,
                            disabledButtonBorderStroke = neutralColors.muted,
                        ),
                        secondaryButton = ButtonStateColors(
                            disabledButtonBackgroundOpacity = functionalColors.negative,
                            disabledButtonContent = semanticColors.negativeAccent,
                            disabledButtonBorderStroke = neutralColors.muted,
                        ),
                    ),
                    text = buildDarkTextColors(),
                    badgeListing = neutralColors.subtle,
                    pillBackground = app.ui.theme.darkNavy,
                )
        }

        // Builds the dark text colors straight from BrandPalette and needs no parameters. Its
        // groups and spans match buildLightTextColors one for one, so a change meant for both
        // modes has to be made in both.
        @Composable
        fun buildDarkTextColors(): TextColors {
            val palette = BrandPalette

            // egTitle holds three spans, egSubtitle and blogArticleTitle one each, and blogTitle
            // two; the order of spans within a group is kept as written.
            return TextColors(
                egTitle = TextSpanGroup(
                    TextSpan(palette.primaryTone, palette.primaryTint),
                    TextSpan(palette.secondaryTone, palette.secondaryTint),
                    TextSpan(palette.tertiaryTone, palette.tertiaryTint),
                ),
                egSubtitle = TextSpanGroup(
                    TextSpan(palette.neutralTone),
                ),
                blogTitle = TextSpanGroup(
                    TextSpan(palette.neutralTone, palette.primaryTint),
                    TextSpan(palette.secondaryTone, palette.secondaryTint),
                ),
                blogArticleTitle = TextSpanGroup(
                    TextSpan(palette.tertiaryTone, palette.tertiaryTint),
                ),
            )
        }

        // Produces the base set for both modes: build calls it for light, and buildDarkColors
        // calls it and then copies. Each local below is one button state, and the constructor call
        // pairs them into ButtonColors as primary then secondary.
        @Composable
        fun buildLightColors(
            primaryColors: PrimaryColors,
            secondaryColors: SecondaryColors,
            functionalColors: FunctionalColors,
            neutralColors: NeutralColors,
            semanticColors: SemanticColors,
        ): OctopusColors {
            // Filled brand state: the disabled background and the disabled border both use the
            // transparent constant.
            val primaryButton = ButtonStateColors(
                backgroundColor = primaryColors.brand,

                ripplePrimary = semanticColors.accent,
                disabledButtonBackgroundOpacity = app.ui.theme.transparent,
                disabledButtonContent = semanticColors.disabledContent,
                textColor = primaryColors.onBrand,
                disabledButtonBorderStroke = app.ui.theme.transparent,
            )

            // The negative filled button uses onBrand for its text color, like the primary state.
            val secondaryButton = ButtonStateColors(
                backgroundColor = functionalColors.negative,

                ripplePrimary = semanticColors.negativeAccent,
                disabledButtonBackgroundOpacity = app.ui.theme.transparent,
                disabledButtonContent = semanticColors.disabledContent,
                textColor = primaryColors.onBrand,
                disabledButtonBorderStroke = app.ui.theme.transparent,
            )

            // Text-style brand state: the background and ripplePrimary are Color.Transparent, with
            // the accent as rippleSecondary. It fills secondaryButton.primaryButton, which dark
            // mode replaces.
            val primaryTextButton = ButtonStateColors(
                backgroundColor = Color.Transparent,
                backgroundOpacity = primaryColors.brand,

                ripplePrimary = Color.Transparent,
                rippleSecondary = semanticColors.accent,
                disabledButtonBackgroundOpacity = primaryColors.brand,
                disabledButtonContent = semanticColors.accent,

                textColor = primaryColors.onBrand,
                disabledButtonBorderStroke = neutralColors.muted,
            )

            // Negative counterpart of primaryTextButton, using the negative color for the text and
            // the disabled background. buildDarkColors supplies an identical state for this slot.
            val secondaryTextButton = ButtonStateColors(
                backgroundColor = Color.Transparent,
                backgroundOpacity = functionalColors.negative,

                ripplePrimary = Color.Transparent,
                rippleSecondary = semanticColors.negativeAccent,
                disabledButtonBackgroundOpacity = functionalColors.negative,
                disabledButtonContent = semanticColors.negativeAccent,

                textColor = functionalColors.negative,
                disabledButtonBorderStroke = neutralColors.muted,
            )

            // Becomes tertiaryButton.primaryButton. Its text is the brand color, unlike the
            // onBrand text of the states above. Dark mode replaces it with onBrand text and the
            // disabled content color.
            val disabledTextButton = ButtonStateColors(
                ripplePrimary = semanticColors.accent,
                textColor = primaryColors.brand,
                disabledButtonBackgroundOpacity = primaryColors.brand,
                disabledButtonContent = semanticColors.accent,
                disabledButtonBorderStroke = neutralColors.muted,
            )

            // Becomes tertiaryButton.secondaryButton. As in disabledTextButton, backgroundColor
            // and backgroundOpacity are left to ButtonStateColors.
            val disabledSecondaryButton = ButtonStateColors(
                ripplePrimary = semanticColors.accent,
                textColor = primaryColors.onBrand,
                disabledButtonBackgroundOpacity = functionalColors.negative,
                disabledButtonContent = semanticColors.negativeAccent,
                disabledButtonBorderStroke = neutralColors.muted,
            )

            // Ripple and background share neutralColors.iconTint; only the disabled background
            // differs.
            val primaryIconButton = IconButtonStateColors.IconButtonColors(
                rippleColor = neutralColors.iconTint,
                backgroundColor = neutralColors.iconTint,
                disabledBackgroundColor = neutralColors.muted,
            )

            // Stored as the text field. Dark mode swaps in buildDarkTextColors instead.
            val textColors = buildLightTextColors()

            // Badge, radio, input field and grabber colors come straight from the groups. For
            // example, the cursor, border, clear button and chevron of the input field all read
            // primaryColors.brand, so changing the brand color moves all four. badgeListingDark is
            // muted, the same as badgeListing here. Dark mode sets badgeListing to subtle, the
            // value badgeListingLight holds.
            return OctopusColors(
                primaryColors = primaryColors,
                secondaryColors = secondaryColors,
                functionalColors = functionalColors,
                neutralColors = neutralColors,
                semanticColors = semanticColors,
                primaryButton = ButtonColors(
                    primaryButton = primaryButton,
                    secondaryButton = secondaryButton,
                ),
                secondaryButton = ButtonColors(
                    primaryButton = primaryTextButton,
                    secondaryButton = secondaryTextButton,
                ),
                tertiaryButton = ButtonColors(
                    primaryButton = disabledTextButton,
                    secondaryButton = disabledSecondaryButton,
                ),
                iconButton = IconButtonStateColors(
                    primaryIconButton,
                ),
                text = textColors,

                separatorLine = neutralColors.separator,

                badgeDot = primaryColors.freshAccent,

                badgeListing = neutralColors.muted,
                badgeListingLight = neutralColors.subtle,
                badgeListingDark = neutralColors.muted,

                badgeStatusPositive = functionalColors.positive,
                badgeStatusNegative = functionalColors.negative,
                badgeStatusAttention = functionalColors.attention,

                badgeTextInformative = primaryColors.informativeAccent,
                badgeTextFresh = primaryColors.freshAccent,
                badgeTextDestructive = functionalColors.negative,
                badgeTextPositive = primaryColors.positiveAccent,
                badgeTextWarning = functionalColors.attention,
                badgeTextHighlight = functionalColors.highlight,
                badgeTextNeutral = functionalColors.neutral,

                radioSelected = primaryColors.brand,
                radioUnselected = neutralColors.inactive,

                pillBackground = neutralColors.muted,

                inputFieldBackground = neutralColors.muted,
                inputFieldBackgroundError = semanticColors.errorBackground,
                inputFieldCursorColor = primaryColors.brand,
                inputFieldBorderColor = primaryColors.brand,
                inputFieldClearButtonColor = primaryColors.brand,
                inputFieldIconChevronDownColor = primaryColors.brand,

                grabberBackground = neutralColors.separator,
                listItem = with(semanticColors) {
                    // Inside with(semanticColors), background resolves to
                    // semanticColors.background, while neutralColors.muted still comes from the
                    // parameter. So normal matches unselectedBackground, and pressed matches
                    // selectedBackground.
                    ListItemColors(
                        ListItemColors.ListItemBackgroundColors(
                            normal = background,
                            pressed = neutralColors.muted,
                        )
                    )
                }
            )
        }

        // Light text colors taken from BrandPalette. buildLightColors reads this once per build,
        // and dark mode then overrides the result with buildDarkTextColors.
        @Composable
        fun buildLightTextColors(): TextColors {
            // The palette is referenced as an object rather than passed in, so these colors do not
            // vary with isDark or with the groups given to the builders.
            val palette = BrandPalette
            return TextColors(
                egTitle = TextSpanGroup(
                    TextSpan(palette.primaryTone, palette.primaryTint),
                    TextSpan(palette.secondaryTone, palette.secondaryTint),
                    TextSpan(palette.tertiaryTone, palette.tertiaryTint),
                ),
                egSubtitle = TextSpanGroup(
                    TextSpan(palette.neutralTone),
                ),
                blogTitle = TextSpanGroup(
                    TextSpan(palette.neutralTone, palette.primaryTint),
                    TextSpan(palette.secondaryTone, palette.secondaryTint),
                ),
                blogArticleTitle = TextSpanGroup(
                    TextSpan(palette.tertiaryTone, palette.tertiaryTint),
                ),
            )
        }
    }
}
