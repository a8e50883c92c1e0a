/*
 * Drives a document verification start screen through data-bound properties and Rx relays. A start
 * config pushed into configSubjects sets the titles, subtitle and privacy text for the document
 * type, tracks a screen view for the two known types, marks an idling resource idle and sets the
 * call-to-action to ask for the camera permission. CTA clicks leave through ctaSubjects, and
 * permission results come back through configSubjects: a grant emits a result state, and a denial
 * turns the CTA into a route to system settings. routeAfterVerification picks the next state from
 * the repository's pending flag.
 */
package app.verification

import android.text.SpannableString
import com.aldenor.app.BR
import app.destination.Destination
import app.destination.NavigationEvent
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.navigation5.NavigationController
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import app.result.subscribeSingle
import app.common.SpannableStringHelper
import app.ui.BaseViewModel
import app.verification2.DocumentVerificationRepository
import app.verification3.VerificationState
import appversion.AppVersionInfo
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.Vehicle
import document.verification.DocumentVerificationStartConfig
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import registration.tracking.RegistrationTracker2
import routes.SystemSettingsRoute

class DocumentVerificationViewModel(
  private val resourceProvider: ResourceProvider,
  private val documentVerificationRegistrationTracker: RegistrationTracker2,
  private val documentVerificationUseCaseImpl: DocumentVerificationRepository,
  private val tierIdlingResourceManager: IdlingResourceManager,
  private val appConfigProvider: AppVersionInfo,
  private val spannableStringHelper: SpannableStringHelper,
  private val router: NavigationController
) : BaseViewModel() {

  /**
   * Each property is bound with its matching BR id; all start empty, and the texts stay empty for
   * document types that configureDocumentType has no branch for.
   */
  var navBarTitle: String by createBindableProperty("", BR.navBarTitle)
  var title: String by createBindableProperty("", BR.title)
  var subtitle: String by createBindableProperty("", BR.subtitle)
  var privacyPolicyText: SpannableString by createBindableProperty(SpannableString(""), BR.privacyPolicyText)
  var ctaButtonLabel: String by createBindableProperty("", BR.ctaButtonLabel)
  var onCTAButtonClick: () -> Unit by createBindableProperty({}, BR.onCTAButtonClick)

  /**
   * Config and permission results use BehaviorRelay, so a value accepted before onViewCreated
   * subscribes is still replayed as the latest one; ctaClicks uses PublishRelay, so a click
   * reaches only subscribers present at that moment.
   */
  val configSubjects: VerificationSubjects = VerificationSubjectsImpl()
  val ctaSubjects: CtaSubjects = CtaSubjectsImpl()

  private var vehicleType: Vehicle.Type? = null
  /**
   * Set only from the config; configureDocumentType reads it, so calling that before a config
   * arrives throws UninitializedPropertyAccessException.
   */
  private lateinit var documentType: DocumentType

  override fun onViewCreated(): Unit = super.onViewCreated()
    .also {
      // Order matters: the document type is stored before configureDocumentType reads it, and the
      // idling resource is marked idle only after the texts and CTA are set.
      configSubjects.config.subscribeSingle { config ->
          documentType = config.documentType
          vehicleType = config.vehicleType
          configureDocumentType()
          tierIdlingResourceManager.onIdle(IdleType.IDVerificationLoaded)
      }.disposeOnDestroy()
      configSubjects.permissionResults.subscribeSingle { handlePermissionResult(it) }.disposeOnDestroy()
    }

  /**
   * With the pending flag on, verification is reported as started and still in progress; otherwise
   * it goes straight to the approved result.
   */
  fun routeAfterVerification() = if (documentVerificationUseCaseImpl.isPendingFlagEnabled()) {
    sendNavigationEvent(VerificationState.InProgress.Started)
  } else {
    sendNavigationEvent(VerificationState.ResultState.Approved)
  }

  /**
   * Age verification gets its own link text; every other type, driver's license included, uses the
   * driver's license link. Tapping the span opens the privacy policy page through the router.
   */
  private fun buildPrivacyPolicyText(documentType: DocumentType) = spannableStringHelper.buildSpannableFromResource(
    fullTextWithParameter = ResourceIds.documentVerificationPrivacyPolicy,
    textParameter = if (documentType == DocumentType.AGE_VERIFICATION) {
      ResourceIds.ageVerificationPrivacyPolicyLink
    } else {
      ResourceIds.driversLicensePrivacyPolicyLink
    },
    doOnSpanClicked = ::openPrivacyPolicyUrl
  )

  private fun openPrivacyPolicyUrl() {
    router.navigateTo(
      NavigationEvent(
        destination = Destination.Custom(
          url = "https://www.vendor.example/privacy-policy/",
          titleId = ResourceIds.privacyPolicyTitle
        )
      )
    )
  }

  /**
   * A grant emits the Expired result state; a denial swaps the CTA to the system-settings step.
   */
  private fun handlePermissionResult(granted: Boolean) {
    if (granted) {
      sendNavigationEvent(VerificationState.ResultState.Expired)
    } else {
      handlePermissionStep(PermissionStep.SYSTEM_PERMISSION_SETTINGS)
    }
  }

  private fun handlePermissionStep(step: PermissionStep) {
    when (step) {
      PermissionStep.REQUEST_CAMERA_PERMISSION -> {
        requestCameraPermission()
      }
      PermissionStep.SYSTEM_PERMISSION_SETTINGS -> {
        ctaButtonLabel = resourceProvider.getString(ResourceIds.openSystemSettingsLabel)
        // A click first restores the camera-request CTA, so the next click after returning from
        // settings asks again; it then passes a settings route built from the build number to the
        // router.
        onCTAButtonClick = {
          requestCameraPermission()
          router.addOnDestinationChangedListener(SystemSettingsRoute(appConfigProvider.getBuildNumber()))
        }
      }
    }
  }

  /**
   * The CTA does not request the permission itself; it emits on ctaClicks for a subscriber of
   * CtaSubjects to act on.
   */
  private fun requestCameraPermission() {
    ctaButtonLabel = resourceProvider.getString(ResourceIds.requestCameraPermissionLabel)
    onCTAButtonClick = { ctaSubjects.ctaClicks.emitUnit() }
  }

  private fun configureDocumentType() {
    when (documentType) {
      DocumentType.AGE_VERIFICATION -> {
        navBarTitle = resourceProvider.getString(ResourceIds.ageVerificationNavBarTitle)
        title = resourceProvider.getString(ResourceIds.ageVerificationTitle)
        subtitle = resourceProvider.getString(ResourceIds.ageVerificationSubtitle)
        privacyPolicyText = buildPrivacyPolicyText(DocumentType.AGE_VERIFICATION)
        documentVerificationRegistrationTracker.trackAgeVerificationStarterScreenViewed()
      }
      DocumentType.DRIVERS_LICENSE -> {
        navBarTitle = resourceProvider.getString(ResourceIds.driversLicenseNavBarTitle)
        title = resourceProvider.getString(ResourceIds.driversLicenseTitle)
        subtitle = resourceProvider.getString(ResourceIds.driversLicenseSubtitle)
        privacyPolicyText = buildPrivacyPolicyText(DocumentType.DRIVERS_LICENSE)
        documentVerificationRegistrationTracker.trackLicenseVerificationStarterScreenViewed()
      }
      else -> Unit
    }
    // Runs for every document type, including ones with no text branch, so the CTA is always the
    // camera request once a config has arrived.
    handlePermissionStep(PermissionStep.REQUEST_CAMERA_PERMISSION)
  }

  interface VerificationSubjects {
    val config: Relay<DocumentVerificationStartConfig>
    val permissionResults: Relay<Boolean>
  }

  interface CtaSubjects {
    val ctaClicks: Relay<Unit>
  }

  private enum class PermissionStep {
    REQUEST_CAMERA_PERMISSION,
    SYSTEM_PERMISSION_SETTINGS
  }

  class VerificationSubjectsImpl : VerificationSubjects {
    override val config: BehaviorRelay<DocumentVerificationStartConfig> = BehaviorRelay.create()
    override val permissionResults: BehaviorRelay<Boolean> = BehaviorRelay.create()
  }

  class CtaSubjectsImpl : CtaSubjects {
    override val ctaClicks: PublishRelay<Unit> = PublishRelay.create()
  }
}
