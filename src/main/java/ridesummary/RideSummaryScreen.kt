package ridesummary

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The end-of-ride summary sheet; its arguments are isRidePaused, pricing and vehicle (OnboardingDestinationMapper). */
class RideSummaryScreen : BottomSheetDialogFragment()
