/*
 * Shows one demo component. It reads an index from its arguments, inflates that item's layout into
 * the preview frame, sets the title and lets the item bind its views using this fragment's child
 * fragment manager. The header buttons pop the back stack, switch between light and dark mode,
 * flip the window's layout direction, and open a font-scale picker that goes through FontScaler,
 * which recreates the activity.
 */
package com.aldenor.octopus.demo

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatDelegate
import showcase.DemoItems
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds

public class OctopusDemoFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(
                LayoutIds.octopus_demo_fragment_main,
                container,
                false
        )

        val previewContainer = rootView.findViewById<FrameLayout>(ViewIds.fl_preview)

        // The key must match the one written in newInstance; requireArguments throws when there
        // are no arguments.
        val index = requireArguments().getInt("component_index")
        // An index outside the items list throws here.
        val item = DemoItems.items()[index]

        // With a non-null root and no attachToRoot argument, the inflated layout is added straight
        // into the preview frame.
        inflater.inflate(
                item.layoutRes(),
                previewContainer
        )

        rootView.findViewById<TextView>(ViewIds.tv_title).text = item.title()

        // bind() returns a function; passing childFragmentManager keeps any fragments the demo
        // shows, such as bottom sheets, scoped to this fragment.
        item.bind()(rootView, childFragmentManager)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(ViewIds.btn_back).setOnClickListener {
            // Pops directly instead of going through the activity's onBackPressed, so the
            // activity's reset of night mode, direction and font scale does not run on this path.
            fragmentManager?.popBackStack()
        }
        view.findViewById<View>(ViewIds.btn_night_mode).setOnClickListener {
            // Masks out every uiMode bit except the night bits.
            val currentNightMode =
                    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Any value other than NO, including undefined, switches the app to light mode.
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    showToast("Dark mode enabled")
                }
                else -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    showToast("Light mode enabled")
                }
            }
        }
        view.findViewById<View>(ViewIds.btn_layout_direction).setOnClickListener {
            val decorView: View = requireActivity().window.decorView

            // Any direction other than RTL, including inherit or locale, is switched to RTL.
            when (decorView.layoutDirection) {
                View.LAYOUT_DIRECTION_RTL -> {
                    decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    showToast("Layout set to \"Left to Right\"")
                }
                else -> {
                    decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                    showToast("Layout set to \"Right to Left\"")
                }
            }
        }
        view.findViewById<View>(ViewIds.btn_scale_font).setOnClickListener { showFontScaleDialog() }
    }

    private fun showFontScaleDialog() {
        val items = FontScaler.FontScale.values().map { it.text }.toTypedArray()

        // A font scale that is not in the table gives NORMAL's index, so that row is shown as
        // checked.
        val checkedItem = FontScaler.getFontScale(requireActivity()).index

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Scale font size")
        // Tapping a row applies it at once; the dialog has no confirm button.
        builder.setSingleChoiceItems(items, checkedItem) { dialog, index ->
            onFontScaleSelected(dialog, index)
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun onFontScaleSelected(dialog: DialogInterface, index: Int) {
        val activity = requireActivity()

        val fontScale =
                FontScaler.FontScale.values().find { it.index == index } ?: FontScaler.FontScale.NORMAL

        // Recreates the activity, and the dialog is dismissed afterwards.
        FontScaler.applyFontScale(activity, fontScale.factor)
        dialog.dismiss()
    }

    private fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    public companion object {
        public fun newInstance(index: Int): OctopusDemoFragment {
            // The index goes into arguments instead of a constructor parameter because a recreated
            // fragment is rebuilt with its no-argument constructor and keeps only its saved
            // arguments.
            return OctopusDemoFragment().also { fragment ->
                fragment.arguments = Bundle().also {
                    it.putInt("component_index", index)
                }
            }
        }
    }
}
