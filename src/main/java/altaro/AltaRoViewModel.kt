/*
 * Shows a how-to screen for one of three riding modes. handleViewEvent turns a HowToDradaLin
 * action into a HowToState and stores the mode. It also sends the per-mode viewed event.
 * onContinue and trackModeViewed later read that stored mode, so they must run only after at least
 * one view event. onContinue marks the mode seen and may report the whole flow as completed.
 */
package altaro

import illustrations.SafetySchoolIllustrations
import app.navigation5.NavigationController
import app.resources2.ResourceProvider
import app.resources.ResourceIds
import safety.HowToDradaLinMode
import safety.HowToDradaLinMode.DoNotDrink
import safety.HowToDradaLinMode.Pavement
import safety.HowToDradaLinMode.Tandem
import dradalin.DradaLinTracker
import safety.school.DradaLinFeature
import app.ui.snackbar.BaseUdfViewModel

/**
 * Screen content lives only in the HowToState kept by BaseUdfViewModel, which starts from the
 * all-default HowToState. The only other stored value is mode.
 */
class AltaRoViewModel(
  private val resourceProvider: ResourceProvider,
  private val router: NavigationController,
  private val dradaLinUseCase: DradaLinFeature,
  private val dradaLinTracker: DradaLinTracker,
) : BaseUdfViewModel<HowToDradaLinAction, HowToState>(
  initialState = HowToState()
) {
  /**
   * Set only by handleViewEvent; calling onContinue or trackModeViewed before the first
   * HowToDradaLin event throws UninitializedPropertyAccessException.
   */
  lateinit var mode: HowToDradaLinMode

  private val viewModelTag = "AltaRoViewModel"

  override val screenName: String
    get() = viewModelTag

  /**
   * The mode is passed to markModeSeen by its enum name. Modes other than the three listed are not
   * marked, but the completion check below still runs for them.
   */
  fun onContinue() {
    when (mode) {
      DoNotDrink -> dradaLinUseCase.markModeSeen(mode.name)
      Tandem -> dradaLinUseCase.markModeSeen(mode.name)
      Pavement -> dradaLinUseCase.markModeSeen(mode.name)
      else -> Unit
    }
    // This check runs after the marking above, so its result can already count the mode just
    // marked.
    if (dradaLinUseCase.areAllModesEnabled()) {
      trackSchoolOpened()
    }
  }

  /**
   * Each builder makes a new list of three HowToItems on every call. Each item holds a heading
   * string, a body string, an illustration and true, with the strings resolved through
   * ResourceProvider.
   */
  private fun buildDoNotDrinkItems(): List<HowToItem> {
    return listOf(
      HowToItem(
        resourceProvider.getString(ResourceIds.something_serious_going_on),
        resourceProvider.getString(ResourceIds.if_other_rider_impaired),
        SafetySchoolIllustrations.doNotDrinkImpairedRider,
        true
      ),
      HowToItem(
        resourceProvider.getString(ResourceIds.whats_expected_from_you),
        resourceProvider.getString(ResourceIds.if_on_scooter_signal),
        SafetySchoolIllustrations.doNotDrinkSignal,
        true
      ),
      HowToItem(
        resourceProvider.getString(ResourceIds.to_drive_clean),
        resourceProvider.getString(ResourceIds.in_your_country_legal_limit),
        SafetySchoolIllustrations.doNotDrinkLegalLimit,
        true
      )
    )
  }

  private fun buildPavementItems(): List<HowToItem> {
    return listOf(
      HowToItem(
        resourceProvider.getString(ResourceIds.this_scooter_always_ridden_walkways),
        resourceProvider.getString(ResourceIds.pavement_walkway_details),
        SafetySchoolIllustrations.pavementWalkways,
        true
      ),
      HowToItem(
        resourceProvider.getString(ResourceIds.pavement_areas),
        resourceProvider.getString(ResourceIds.area_zones_where_appropriate_stay),
        SafetySchoolIllustrations.pavementAreas,
        true
      ),
      HowToItem(
        resourceProvider.getString(ResourceIds.avoid_parking_scooter_on_pavement),
        resourceProvider.getString(ResourceIds.you_could_disrupt_traffic),
        SafetySchoolIllustrations.pavementParking,
        true
      )
    )
  }

  private fun buildTandemItems(): List<HowToItem> {
    return listOf(
      HowToItem(
        resourceProvider.getString(ResourceIds.if_want_compete),
        resourceProvider.getString(ResourceIds.if_planing_compete),
        SafetySchoolIllustrations.tandemCompete,
        true
      ),
      HowToItem(
        resourceProvider.getString(ResourceIds.if_want_share_scooter),
        resourceProvider.getString(ResourceIds.if_planing_to_use_scooter),
        SafetySchoolIllustrations.tandemShareScooter,
        true
      ),
      HowToItem(
        resourceProvider.getString(ResourceIds.ask_permission_before),
        "",
        SafetySchoolIllustrations.tandemAskPermission,
        true
      ),
    )
  }

  /**
   * Only HowToDradaLin is handled. The copy arguments are positional and fill title, hotToItems
   * and buttonText in HowToState's order. Reordering the two String fields there would swap them
   * without a compile error.
   */
  override fun handleViewEvent(event: HowToDradaLinAction) {
    when (event) {
      is HowToDradaLinAction.HowToDradaLin -> {
        when (event.howToDradaLinMode) {
          Pavement -> {
            emit {
              copy(
                resourceProvider.getString(ResourceIds.use_walkways_pavements_where_its_safe),
                buildPavementItems(),
                resourceProvider.getString(ResourceIds.continue_)
              )
            }
          }
          Tandem -> {
            emit {
              copy(
                resourceProvider.getString(ResourceIds.sharing_is_caring),
                buildTandemItems(),
                resourceProvider.getString(ResourceIds.continue_)
              )
            }
          }
          DoNotDrink -> {
            emit {
              copy(
                resourceProvider.getString(ResourceIds.buzzed_and_driving_aren_t_meant_be),
                buildDoNotDrinkItems(),
                resourceProvider.getString(ResourceIds.continue_)
              )
            }
          }
          else -> Unit
        }
        // mode is stored after the emit, even for modes that have no branch above. Example: a
        // Tandem event shows the sharing_is_caring title with the tandem items, sets mode to
        // Tandem and sends trackTandemViewed.
        mode = event.howToDradaLinMode
        trackModeDismissed(event.howToDradaLinMode)
      }
    }
  }

  /**
   * This is reached only from onContinue, and only when all modes report enabled.
   */
  private fun trackSchoolOpened() {
    dradaLinTracker.trackDradaLinCompleted()
  }

  /**
   * Sends the per-mode completed event for the stored mode and does nothing for any other mode.
   */
  fun trackModeViewed() {
    when (mode) {
      DoNotDrink -> dradaLinTracker.trackDuiPreventionCompleted()
      Tandem -> dradaLinTracker.trackTandemCompleted()
      Pavement -> dradaLinTracker.trackSidewalkCompleted()
      else -> Unit
    }
  }

  /**
   * Sends the per-mode viewed event for the mode that the incoming view event selected.
   */
  private fun trackModeDismissed(selectedMode: HowToDradaLinMode) {
    when (selectedMode) {
      DoNotDrink -> dradaLinTracker.trackDuiPreventionViewed()
      Tandem -> dradaLinTracker.trackTandemViewed()
      Pavement -> dradaLinTracker.trackSidewalkViewed()
      else -> Unit
    }
  }

  fun navigateBack() {
    router.popBackStack()
  }
}
