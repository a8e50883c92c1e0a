/*
 * Describes a bottom sheet as immutable data: title, description, controls, optional illustration
 * and dismiss behaviour. Callers never change a config in place. They derive new ones through copy
 * or withLoading, and only the controls variants that implement Loadable carry a loading flag.
 * Every button, switch, checkbox and dismiss listener receives the BottomSheetController, so
 * handlers act on the sheet without holding a reference to it.
 */
package com.aldenor.octopus.component.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import bottomsheet.BottomSheetController
import com.aldenor.octopus.common.text.TextLink

data class OctopusBottomSheetConfig(
    val titleConfig: TitleConfig,
    val descriptionConfig: DescriptionConfig,
    val controlsConfig: ControlsConfig,
    @DrawableRes val illustrationResId: Int? = null,
    val dismissConfig: DismissConfig = DismissConfig(isDismissible = true),
) {
    /**
     * Set from dismissConfig at construction; because copy runs the primary constructor, a copy
     * with a new dismissConfig gets a matching value.
     */
    val isDismissible = dismissConfig.isDismissible

    /**
     * Returns a copy with updated controls when they are Loadable, otherwise this same instance;
     * for example, TwoNegativeButtons ignores the flag and keeps showing no loading state.
     */
    fun withLoading(isLoading: Boolean): OctopusBottomSheetConfig {
        return when (val loadableControlsConfig = controlsConfig) {
            is Loadable -> copy(controlsConfig = loadableControlsConfig.withLoading(isLoading))
            else -> this
        }
    }

    /**
     * Both variants hold only text and differ solely by type, so the variant itself tells whether
     * the title is destructive.
     */
    sealed class TitleConfig(open val text: CharSequence) {
        data class DestructiveTitle(override val text: CharSequence) : TitleConfig(text)
        data class NormalTitle(override val text: CharSequence) : TitleConfig(text)
    }

    sealed interface DescriptionConfig {
        data class Description(val text: CharSequence) : DescriptionConfig

        /**
         * Holds a string resource id rather than resolved text, so a Context is needed to produce
         * the final string.
         */
        data class DescriptionWithLinks(
            @StringRes val textWithLinkPlaceholders: Int,
            val links: List<TextLink>,
        ) : DescriptionConfig
    }

    /**
     * The listener defaults to a no-op, so only isDismissible must be given.
     */
    data class DismissConfig(
        val isDismissible: Boolean,
        val listener: (BottomSheetController) -> Unit = {},
    )

    /**
     * The listener gets the controller plus the Boolean the control reports.
     */
    data class CompoundButtonConfig(
        val text: CharSequence,
        val listener: (BottomSheetController, Boolean) -> Unit,
    )

    /**
     * Every variant except TwoNegativeButtons implements Loadable.
     */
    sealed class ControlsConfig {
        data class TwoNegativeButtons(
            val topButtonConfig: ButtonConfig,
            val bottomButtonConfig: ButtonConfig,
        ) : ControlsConfig()

        data class NegativeAndDestructiveButtons(
            val negativeButtonConfig: ButtonConfig,
            val destructiveButtonConfig: ButtonConfig,
            override val isLoading: Boolean = false,
        ) : ControlsConfig(),
            Loadable {
            override fun withLoading(isLoading: Boolean): NegativeAndDestructiveButtons {
                return copy(isLoading = isLoading)
            }
        }

        data class NegativeAndPositiveButtons(
            val negativeButtonConfig: ButtonConfig,
            val positiveButtonConfig: ButtonConfig,
            override val isLoading: Boolean = false,
        ) : ControlsConfig(),
            Loadable {
            override fun withLoading(isLoading: Boolean): NegativeAndPositiveButtons {
                return copy(isLoading = isLoading)
            }
        }

        data class PositiveButtonOnly(
            val buttonConfig: ButtonConfig,
            override val isLoading: Boolean = false,
        ) : ControlsConfig(),
            Loadable {
            override fun withLoading(isLoading: Boolean): PositiveButtonOnly {
                return copy(isLoading = isLoading)
            }
        }

        data class SwitchAndPositiveButton(
            val switchConfig: CompoundButtonConfig,
            val buttonConfig: ButtonConfig,
            override val isLoading: Boolean = false,
        ) : ControlsConfig(),
            Loadable {
            override fun withLoading(isLoading: Boolean): SwitchAndPositiveButton {
                return copy(isLoading = isLoading)
            }
        }

        data class CheckboxAndPositiveButton(
            val checkboxConfig: CompoundButtonConfig,
            val buttonConfig: ButtonConfig,
            override val isLoading: Boolean = false,
        ) : ControlsConfig(),
            Loadable {
            override fun withLoading(isLoading: Boolean): CheckboxAndPositiveButton {
                return copy(isLoading = isLoading)
            }
        }
    }

    /**
     * Being sealed, only this module can implement it; withLoading returns ControlsConfig so the
     * outer withLoading can store the result directly.
     */
    sealed interface Loadable {
        fun withLoading(isLoading: Boolean): ControlsConfig

        val isLoading: Boolean
    }

    data class ButtonConfig(
        val text: CharSequence,
        val listener: (BottomSheetController) -> Unit,
    )
}
