package onboarding

/** The radar module's onboarding view model is the radar onboarding screen's (app.oblafen). */
internal typealias RadarOnboardingViewModel = app.oblafen.OblaFenViewModel
