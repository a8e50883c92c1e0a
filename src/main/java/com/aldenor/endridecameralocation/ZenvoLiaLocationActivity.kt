/*
 * Screen that hosts the end-ride location flow and shows a loading overlay. Its intent extras are
 * read into ZenvoLiaLocationParams, which are passed to Koin when the presenter is first accessed.
 * The content view is inflated in onCreate. Each onResume subscribes to the presenter state and
 * toggles the loading layout.
 */
package com.aldenor.endridecameralocation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.res.ViewIds
import com.aldenor.shell.model.Vehicle
import app.databinding.layouts.FrameLayoutBinding
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.result.subscribeOnNext
import ui.BaseActivity

@Suppress("CANNOT_INFER_VISIBILITY")
class ZenvoLiaLocationActivity : BaseActivity() {

    /**
     * Lazy injection means the params are built on first access to presenter. If the vehicle extra
     * is missing, that first access throws.
     */
    override val presenter: ZenvoLiaLocationPresenter by inject {
        parametersOf(
            ZenvoLiaLocationPresenter.ZenvoLiaLocationParams(
                vehicle = vehicle,
                isQrScannerEnabled = isQrScannerEnabled,
                skipParkingSpotProximityCheck = isSkipParkingProximityCheck,
                accuracyThreshold = accuracyThreshold
            )
        )
    }

    /**
     * Assigned in onCreate and used by the onResume subscription, so any access before onCreate
     * fails.
     */
    private lateinit var viewBinding: FrameLayoutBinding

    override fun navBarId(): Int? = ViewIds.navBarId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FrameLayoutBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
    }

    /**
     * A new subscription is added on every resume. The loading layout is visible only while
     * viewState.loading is true.
     */
    override fun onResume() {
        super.onResume()
        addDisposable(
            presenter.state
                .subscribeOnNext { viewState ->
                    viewBinding.loadingLayout.visibility = if (viewState.loading) View.VISIBLE else View.GONE
                }
        )
    }

    /**
     * This is null only when the intent has no extras at all. If extras exist but lack the key,
     * Bundle.getDouble returns 0.0.
     */
    private val accuracyThreshold: Double?
        get() = intent.extras?.getDouble(EXTRA_ACCURACY_THRESHOLD)

    /**
     * Defaults to false both when extras are absent and when the key is missing.
     */
    private val isQrScannerEnabled: Boolean
        get() = intent.extras?.getBoolean(EXTRA_IS_QR_SCANNER_ENABLED) ?: false

    private val isSkipParkingProximityCheck: Boolean
        get() = intent.extras?.getBoolean(EXTRA_SKIP_PARKING_PROXIMITY_CHECK) ?: false

    /**
     * Throws IllegalArgumentException with this message when the extra is absent or is not a
     * Vehicle.
     */
    private val vehicle: Vehicle
        get() = requireNotNull(intent.extras?.getParcelable<Parcelable>(EXTRA_VEHICLE) as? Vehicle) {
            "Missing key '$EXTRA_VEHICLE' from intent"
        }

    companion object {
        private const val EXTRA_ACCURACY_THRESHOLD = "EXTRA_ACCURACY_THRESHOLD"
        private const val EXTRA_IS_QR_SCANNER_ENABLED = "EXTRA_IS_QR_SCANNER_ENABLED"
        private const val EXTRA_SKIP_PARKING_PROXIMITY_CHECK = "EXTRA_SKIP_PARKING_PROXIMITY_CHECK"
        private const val EXTRA_VEHICLE = "EXTRA_VEHICLE"
    }
}
