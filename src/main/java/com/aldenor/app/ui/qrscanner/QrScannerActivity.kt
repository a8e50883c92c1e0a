package com.aldenor.app.ui.qrscanner

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import app.qrscanner2.QrScannerFragment
import app.ui.snackbar.MviView
import app.ui.snackbar.SimpleMviActivity
import com.aldenor.app.R
import com.aldenor.shell.model.QrScannerInputData
import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import io.reactivex.Observable
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import qrscanner.QrScannerContract

/**
 * The QR scanner's host: the router places the scanner (`app.qrscanner2.QrScannerFragment2`, with
 * its input data) in its container. Started by a plain intent for a result (the map's scan button,
 * the damage report), it opens the camera permission graph, and the vehicle its scanner hands back
 * is the "vehicle_code" result.
 */
class QrScannerActivity : SimpleMviActivity() {
    override val layoutRes = MviView.Requirements.requireNonZero(R.layout.activity_qr_scanner)

    override val fragmentContainerId: Int = R.id.qr_scanner_fragment_container

    override fun getTrackingName() = "QrScannerActivity"

    private val startedForResult get() = !intent.hasExtra(QrScannerFragment.ARG_INPUT_DATA)

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        if (savedInstanceState != null || !startedForResult) return
        val inputData = if (intent.getBooleanExtra("is_scanning_damaged_vehicle", false))
            QrScannerInputData(getString(R.string.ride_qr_scanner_title), openedFrom = QrScannerOpenedSource.VEHICLE_DAMAGE_REPORT)
        else QrScannerInputData(getString(R.string.qrScannerTitle))
        val host = NavHostFragment.create(R.navigation.qr_scanner_graph)
        supportFragmentManager.beginTransaction().replace(R.id.qr_scanner_fragment_container, host)
            .setPrimaryNavigationFragment(host).commitNow()
        // The graph's scanner reads its input data from its arguments.
        host.navController.graph.findNode(R.id.qrScannerFragment)!!
            .addArgument(QrScannerFragment.ARG_INPUT_DATA, NavArgument.Builder().setDefaultValue(inputData).build())
    }

    override fun onResume() {
        super.onResume()
        if (!startedForResult) return
        val session = getKoin().getOrCreateScope("QR_SCANNER_MODULE", named("QR_SCANNER_MODULE")).get<QrScannerContract>()
        disposables.add(
            Observable.merge(session.scanResults().ofType(QrScannerResult.Success::class.java).map { it.vehicle }, session.selectedVehicles())
                .subscribe { setResult(RESULT_OK, Intent().putExtra("vehicle_code", it.code)) }
        )
    }
}
