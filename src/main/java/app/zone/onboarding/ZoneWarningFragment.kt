/*
 * Shows a zone warning as a bottom sheet. newInstance stores the warning type's enum name in the
 * arguments. On every resume the fragment reads that name back and passes the type to the view
 * model, which fills the bound title, subtitle, colour and animation.
 */
package app.zone.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.resources.Styles
import app.ui.BaseBottomSheetDialog
import app.ui2.LottieButtonBinding
import org.koin.android.ext.android.get
import zone.ZoneWarningType

class ZoneWarningFragment : BaseBottomSheetDialog() {
    private val viewModel: ZoneWarningViewModel by lazy { get<ZoneWarningViewModel>() }
    override val screen get() = viewModel
    /**
     * A bound reference evaluates its receiver right away, so this line resolves the lazy view
     * model when the fragment is constructed.
     */
    private val backAction = viewModel::onBackClicked

    private fun getZoneWarningType(): ZoneWarningType {
        // requireArguments throws when the sheet was created without arguments.
        val arguments = requireArguments()
        // A missing key falls back to OUT_OF_BUSINESS, but a stored name that matches no constant
        // makes valueOf throw.
        val zoneWarningTypeValue = arguments.getString("key_zone_warning_type", ZoneWarningType.OUT_OF_BUSINESS.name)
        return ZoneWarningType.valueOf(zoneWarningTypeValue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the sheet to use it.
        setStyle(DialogFragment.STYLE_NORMAL, Styles.zoneWarningDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LottieButtonBinding
            .inflate(inflater, container, false)
            .also { it.viewModel = viewModel }
            .root
    }

    override fun onResume() {
        super.onResume()
        // The type is reapplied on every resume. Doing so again yields the same values, since the
        // type comes from unchanged arguments.
        getZoneWarningType().run(viewModel::setWarningType)
    }

    companion object {
        /** The sheet for [zoneWarningType], under the key the route mapper gives it. */
        fun newInstance(zoneWarningType: ZoneWarningType): ZoneWarningFragment = ZoneWarningFragment().apply {
            // This key must match the one getZoneWarningType reads. The enum name is stored so
            // that valueOf can restore it.
            arguments = Bundle().apply { putString("key_zone_warning_type", zoneWarningType.name) }
        }
    }
}
