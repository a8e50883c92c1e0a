package com.aldenor.vehicledamage.presentation

/**
 * The screen IssueReportNavigator starts: the damage report form's activity, which reads the same
 * "vehicleCode" and "reportEntryPoint" extras.
 */
typealias IssueReportActivity = com.aldenor.vehicledamage.presentation.v2.TorreTixActivity
