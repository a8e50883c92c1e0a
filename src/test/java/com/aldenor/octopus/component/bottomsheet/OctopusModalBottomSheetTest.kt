/*
 * Shows OctopusModalBottomSheet three ways: through the demo screen's button, directly with a
 * checkbox-and-button config, and after its config is replaced through setConfig. Each test reads
 * the sheet's views out of its dialog with sheetView. Each test also idles the main looper after
 * every show, click or state change, so the dialog, its content and any dismissal are settled
 * before asserting. Screens is closed after every test.
 */
package com.aldenor.octopus.component.bottomsheet

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.featureflags2.ViewIds
import com.aldenor.octopus.demo.OctopusDemoActivity
import com.aldenor.octopus.demo.OctopusDemoFragment
import com.aldenor.octopus.widget.OctopusCheckBox
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.Screens

@RunWith(RobolectricTestRunner::class)
class OctopusModalBottomSheetTest {

    /**
     * Only aSheetMovedOnFromTheCheckboxHasItsButtonEnabled opens its activity through this
     * instance; close still runs after every test.
     */
    private val screens = Screens()

    @After
    fun close() = screens.close()

    /**
     * Runs every task queued on the main looper, including posted dialog and fragment work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * dialog!! throws until the sheet has been shown, so call this only after show and an idle.
     */
    private fun OctopusModalBottomSheet.sheetView(): View = dialog!!.findViewById(ViewIds.bsV2Root)

    @Test
    fun theDemoShowsTheSheetAndItsButtonClosesIt() {
        val activity = Robolectric.buildActivity(OctopusDemoActivity::class.java).setup().get()
        val demo = OctopusDemoFragment.newInstance(0)
        // commitNow attaches the demo fragment synchronously, so requireView works on the next
        // line.
        activity.supportFragmentManager.beginTransaction().replace(ViewIds.fragment_container, demo).commitNow()

        // The click makes the demo show its sheet in its own child fragment manager, under the tag
        // looked up below.
        demo.requireView().findViewById<View>(ViewIds.showPositiveOnly).performClick()
        idle()

        // The cast throws if no sheet was added under that tag.
        val sheet = demo.childFragmentManager.findFragmentByTag("OctopusBottomSheet") as OctopusModalBottomSheet
        assertEquals("This is a title", sheet.sheetView().findViewById<OctopusText>(ViewIds.title).text.toString())
        // callOnClick runs the button's listener directly, with no touch events.
        sheet.sheetView().findViewById<OctopusButtonPrimary>(ViewIds.bottomPrimaryButton).callOnClick()
        idle()

        // isAdded is false once the dismissal has removed the sheet from its fragment manager. The
        // toast is the demo's positive action.
        assertFalse(sheet.isAdded)
        assertEquals("Positive action clicked!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theButtonOfTheCheckboxSheetWaitsForTheBox() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Records every isChecked value the checkbox callback receives.
        val checked = mutableListOf<Boolean>()
        val config = OctopusBottomSheetConfig(
            titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle("Terms"),
            descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description("Accept the terms"),
            controlsConfig = OctopusBottomSheetConfig.ControlsConfig.CheckboxAndPositiveButton(
                checkboxConfig = OctopusBottomSheetConfig.CompoundButtonConfig("I accept") { _, isChecked -> checked += isChecked },
                buttonConfig = OctopusBottomSheetConfig.ButtonConfig("Go") { it.dismiss() },
            ),
        )
        // Shown directly on a bare FragmentActivity, with no demo code involved.
        val sheet = OctopusModalBottomSheet(config)
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        val button = sheet.sheetView().findViewById<OctopusButtonPrimary>(ViewIds.bottomPrimaryButton)

        // With a checkbox config, the positive button starts disabled.
        assertFalse(button.isEnabled)
        // Setting isChecked from code goes through the same change path as a tap, so the callback
        // fires and the button state follows.
        sheet.sheetView().findViewById<OctopusCheckBox>(ViewIds.checkbox).isChecked = true
        idle() // the checkbox's Compose state write is applied now; dropped at the test's end, it would leave AndroidUiDispatcher.Main stuck

        assertTrue(button.isEnabled)
        // Exactly one callback, carrying true.
        assertEquals(listOf(true), checked)
    }

    @Test
    fun aSheetMovedOnFromTheCheckboxHasItsButtonEnabled() {
        // Opened through screens, so close tears this activity down after the test.
        val activity = screens.open(FragmentActivity::class.java).setup().get()
        val config = OctopusBottomSheetConfig(
            titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle("Terms"),
            descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description("Accept the terms"),
            controlsConfig = OctopusBottomSheetConfig.ControlsConfig.CheckboxAndPositiveButton(
                checkboxConfig = OctopusBottomSheetConfig.CompoundButtonConfig("I accept") { _, _ -> },
                buttonConfig = OctopusBottomSheetConfig.ButtonConfig("Go") { it.dismiss() },
            ),
        )
        val sheet = OctopusModalBottomSheet(config)
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()

        // setConfig takes a transform of the current config. copy keeps the title and description
        // and swaps only the controls, here for a single "Done" button.
        sheet.setConfig { it.copy(controlsConfig = OctopusBottomSheetConfig.ControlsConfig.PositiveButtonOnly(OctopusBottomSheetConfig.ButtonConfig("Done") { s -> s.dismiss() })) }
        idle()

        // The button is enabled after the swap even though the checkbox was never ticked.
        assertTrue(sheet.sheetView().findViewById<OctopusButtonPrimary>(ViewIds.bottomPrimaryButton).isEnabled)
    }
}
