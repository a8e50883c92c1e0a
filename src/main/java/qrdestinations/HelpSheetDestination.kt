package qrdestinations

import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import routes.RouteTag

/**
 * The scanner's help: its action sheet (`ActionBottomSheetFactory`), opened from the top bar.
 */
data class HelpSheetDestination(val config: OctopusBottomSheetConfig) : RouteTag
