/*
 * Builds one showcase entry whose binder wires seven buttons in the bottom-sheet layout, each
 * opening a sheet through BottomSheetController.show with its own OctopusBottomSheetConfig. Each
 * config pairs a title, a description and one controls variant, so together the demos cover every
 * controls type used here. Button listeners receive the sheet itself: most call dismiss first and
 * then show a toast through DemoUtils on the host view, not on the sheet. The destructive demo
 * instead keeps its sheet open and changes it in place through setConfig, undoing the change later
 * with a delayed post on the host view.
 */
package app.showcase

import bottomsheet.BottomSheetController
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.ButtonConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.CompoundButtonConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.ControlsConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.DescriptionConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.DismissConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.TitleConfig
import design.BasicIcons
import design.LinksStrings
import design.PositiveOnlyIcons
import com.aldenor.octopus.common.text.TextLink
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

object OctopusBottomSheetItem {
    /**
     * The binder gets the inflated showcase view and a fragment manager; the fragment manager is
     * only passed through to each show call, while the view is used to find the trigger buttons,
     * to show toasts and, in the links demo, to read strings.
     */
    val sheetItem = DemoItem(
        title = "OctopusBottomSheet",
        layoutId = LayoutIds.bottomSheetShowcase,
        binder = { view, fragmentManager ->
            DemoUtils.bindDemo(view, ViewIds.showNegativeAndPositive) {
                // Negative plus positive buttons. This is the only demo that passes a
                // DismissConfig, set with isDismissible false; the other six leave that argument
                // to the config's default. It and the positive-only demo are the two that set an
                // illustration.
                BottomSheetController.show(
                    fragmentManager,
                    OctopusBottomSheetConfig(
                        titleConfig = TitleConfig.NormalTitle("This is a title"),
                        descriptionConfig = DescriptionConfig.Description("This is a description to explain why it is important to press either of the buttons"),
                        controlsConfig = ControlsConfig.NegativeAndPositiveButtons(
                            ButtonConfig(
                                text = "Negative button",
                                listener = {
                                    it.dismiss()
                                    DemoUtils.showToast(view, "Negative action clicked!")
                                }
                            ),
                            ButtonConfig(
                                text = "Positive button",
                                listener = {
                                    it.dismiss()
                                    DemoUtils.showToast(view, "Positive action clicked!")
                                }
                            )
                        ),
                        illustrationResId = BasicIcons.icon,
                        dismissConfig = DismissConfig(isDismissible = false),
                    )
                )
            }
            DemoUtils.bindDemo(view, ViewIds.showPositiveOnly) {
                // A single positive button with the PositiveOnlyIcons illustration and no
                // DismissConfig. The trailing comma after the ButtonConfig is allowed by Kotlin
                // and does not add a second button.
                BottomSheetController.show(
                    fragmentManager,
                    OctopusBottomSheetConfig(
                        titleConfig = TitleConfig.NormalTitle("This is a title"),
                        descriptionConfig = DescriptionConfig.Description("This is a description to explain why it is important to press the positive button"),
                        controlsConfig = ControlsConfig.PositiveButtonOnly(
                            ButtonConfig(
                                text = "Positive button",
                                listener = {
                                    it.dismiss()
                                    DemoUtils.showToast(view, "Positive action clicked!")
                                }
                            ),
                        ),
                        illustrationResId = PositiveOnlyIcons.icon,
                    )
                )
            }
            DemoUtils.bindDemo(view, ViewIds.showNegativeAndDestructive) {
                // Negative plus destructive buttons with no illustration. The destructive listener
                // names its parameter sheet because it keeps using the sheet after the click
                // instead of dismissing it.
                BottomSheetController.show(
                    fragmentManager,
                    OctopusBottomSheetConfig(
                        titleConfig = TitleConfig.NormalTitle("This is a title"),
                        descriptionConfig = DescriptionConfig.Description("When you press the destructive button, it starts loading some very important things..."),
                        controlsConfig = ControlsConfig.NegativeAndDestructiveButtons(
                            ButtonConfig(
                                text = "Negative button",
                                listener = {
                                    it.dismiss()
                                    DemoUtils.showToast(view, "Negative action clicked!")
                                }
                            ),
                            ButtonConfig(
                                text = "Destructive button",
                                listener = { sheet ->
                                    // Show the loading state for three seconds, then turn it off again
                                    sheet.setConfig {
                                        // The lambda receives the sheet's current config and
                                        // returns the config to apply, so withLoading changes only
                                        // the loading flag and keeps the title, description and
                                        // buttons.
                                        it.withLoading(true)
                                    }
                                    view.postDelayed({
                                        // The reset is posted on the showcase view, not on the
                                        // sheet, and runs 3000 ms, three seconds, after the click.
                                        // Because postDelayed returns at once, the toast below
                                        // appears right away, while the sheet is still loading.
                                        sheet.setConfig {
                                            it.withLoading(false)
                                        }
                                    }, 3000)
                                    DemoUtils.showToast(view, "Destructive action clicked!")
                                }
                            )
                        ),
                    )
                )
            }
            DemoUtils.bindDemo(view, ViewIds.showSwitch) {
                // A switch plus a positive button. The switch listener ignores its first argument
                // and only reads isChecked: true gives "on" and false gives "off" in the toast. It
                // never dismisses, so the sheet stays open while the user toggles it; only the
                // positive button closes it.
                BottomSheetController.show(
                    fragmentManager,
                    OctopusBottomSheetConfig(
                        titleConfig = TitleConfig.NormalTitle("This is a title"),
                        descriptionConfig = DescriptionConfig.Description("This is a description to explain why it is important to toggle the switch"),
                        controlsConfig = ControlsConfig.SwitchAndPositiveButton(
                            switchConfig = CompoundButtonConfig(
                                text = "You must switch this on to get a cool new feature!",
                                listener = { _, isChecked ->
                                    DemoUtils.showToast(
                                        view,
                                        "Congrats, you toggled ${
                                            if (isChecked) "on" else "off"
                                        } the switch!"
                                    )
                                }
                            ),
                            buttonConfig = ButtonConfig(
                                text = "Positive button",
                                listener = {
                                    it.dismiss()
                                    DemoUtils.showToast(view, "Positive action clicked!")
                                }
                            )
                        )
                    )
                )
            }
            DemoUtils.bindDemo(view, ViewIds.showCheckbox) {
                // Same layout as the switch demo, but with a checkbox: isChecked picks "checked"
                // or "unchecked" for the toast, and only the positive button dismisses the sheet.
                BottomSheetController.show(
                    fragmentManager,
                    OctopusBottomSheetConfig(
                        titleConfig = TitleConfig.NormalTitle("This is a title"),
                        descriptionConfig = DescriptionConfig.Description("This is a description to explain why it is important to check the box"),
                        controlsConfig = ControlsConfig.CheckboxAndPositiveButton(
                            checkboxConfig = CompoundButtonConfig(
                                text = "You must check this to get a cool new feature!",
                                listener = { _, isChecked ->
                                    DemoUtils.showToast(
                                        view,
                                        "Congrats, you ${
                                            if (isChecked) "checked" else "unchecked"
                                        } the checkbox!"
                                    )
                                }
                            ),
                            buttonConfig = ButtonConfig(
                                text = "Positive button",
                                listener = {
                                    it.dismiss()
                                    DemoUtils.showToast(view, "Positive action clicked!")
                                }
                            )
                        )
                    )
                )
            }
            DemoUtils.bindDemo(view, ViewIds.showTwoButtons) {
                // The only demo with a DestructiveTitle. Both ButtonConfig calls pass the text
                // positionally and the listener by name; each button dismisses the sheet and then
                // shows a toast that names which button was pressed.
                BottomSheetController.show(
                    fragmentManager,
                    OctopusBottomSheetConfig(
                        titleConfig = TitleConfig.DestructiveTitle("This is a title"),
                        descriptionConfig = DescriptionConfig.Description("This is a description to explain why it is beneficial having two identical buttons"),
                        controlsConfig = ControlsConfig.TwoNegativeButtons(
                            ButtonConfig("Top button", listener = {
                                it.dismiss()
                                DemoUtils.showToast(view, "Top action clicked!")
                            }),
                            ButtonConfig("Bottom button", listener = {
                                it.dismiss()
                                DemoUtils.showToast(view, "Bottom action clicked!")
                            }),
                        ),
                    )
                )
            }
            DemoUtils.bindDemo(view, ViewIds.showLinks) {
                // The description comes from a string resource with link placeholders plus a list
                // of TextLink objects. Each link text is read through the view's context every
                // time this block runs, so each show call builds new TextLink objects. The link
                // actions only show a toast and leave the sheet open.
                BottomSheetController.show(
                    fragmentManager,
                    OctopusBottomSheetConfig(
                        titleConfig = TitleConfig.NormalTitle("This is a title"),
                        descriptionConfig = DescriptionConfig.DescriptionWithLinks(
                            textWithLinkPlaceholders = LinksStrings.descriptionWithLinks,
                            links = listOf(
                                TextLink(
                                    text = view.context.getString(LinksStrings.firstLink),
                                    clickAction = {
                                        DemoUtils.showToast(view, "1st link clicked!")
                                    }
                                ),
                                TextLink(
                                    text = view.context.getString(LinksStrings.secondLink),
                                    clickAction = {
                                        DemoUtils.showToast(view, "2nd link clicked!")
                                    }
                                ),
                            )
                        ),
                        controlsConfig = ControlsConfig.PositiveButtonOnly(
                            ButtonConfig(
                                text = "Positive button",
                                listener = {
                                    it.dismiss()
                                    DemoUtils.showToast(view, "Positive action clicked!")
                                }
                            )
                        ),
                    )
                )
            }
        }
    )
}
