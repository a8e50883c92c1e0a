package com.aldenor.app.ui.batteryswap.postscanaudit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.dto.SwapState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The post-scan audit, written from [com.aldenor.app.ui.batteryswap.swapping.BatterySwappingTimeFragment]:
 * the check of the battery the swap state ("EXTRA_SWAP_STATE") names; the rider's answer (the battery
 * is in place or not) goes to [onResult]. A sheet the fragment manager restores (rotation, recreation)
 * has lost its [onResult], so it closes itself; the recreated swapping screen asks again.
 */
class PostScanAuditSheet(private val onResult: (Boolean) -> Unit = {}) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.post_scan_audit_sheet, container, false)
        val message = messageOf(requireArguments().getSerializable("EXTRA_SWAP_STATE") as SwapState)
        view.findViewById<TextView>(R.id.auditTitle).setText(message.title)
        view.findViewById<TextView>(R.id.auditSubtitle).setText(message.subtitle)
        view.findViewById<Button>(R.id.auditInPlaceButton).setOnClickListener { onResult(true) }
        view.findViewById<Button>(R.id.auditNotInPlaceButton).setOnClickListener { onResult(false) }
        return view
    }

    companion object {
        fun messageOf(state: SwapState): PostSwapMessageModel = when (state) {
            SwapState.POD_CORRECT_BATTERY_INSERTED_FIRST -> PostSwapMessageModel.Companion.PodBatteryCheck
            SwapState.POD_BATTERY_REINSERTED_FIRST -> PostSwapMessageModel.Companion.PodBatteryReinsert
            SwapState.VEHICLE_BATTERY_REINSERTED_FIRST -> PostSwapMessageModel.Companion.VehicleBatteryReinsert
            else -> PostSwapMessageModel.Companion.VehicleBatteryCheck
        }
    }
}
