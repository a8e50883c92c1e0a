package com.aldenor.app.ui.map.filter

/** The map's vehicle filter sheet: `vehiclefilter.presentation.VehicleFilterBottomSheetFragment`. */
typealias FilterFragment = vehiclefilter.presentation.VehicleFilterBottomSheetFragment
