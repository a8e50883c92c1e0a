package de.valvidex.core.util;

/**
 * The session's settings, as the server's customizations set them ({@code IDnowOrchestrator.requestResources}
 * resets them to their defaults and then takes each key the server sends). A setting that is still null counts as
 * off.
 */
public final class AppConfig {

    /** The package of the app that asks for a rating after the ident. */
    public static String enabledRatingApp;

    private static AppConfig instance;

    public Boolean ratingAfterSuccess;
    public Boolean consentScreen;
    public Boolean showFinishScreen;
    public Boolean enableIntroScreen;
    public Boolean fullFrameSecurity;
    public Boolean selfieSelectByUser;
    public Boolean manualCaptureApp;
    public Boolean abortReasonsVisible;
    public Boolean abortReasonsMandatory;
    public Boolean disableFlashlight;
    public Boolean autoHideInstruction;
    public Boolean nameConfirmScreen;
    public Boolean finishButtonVisible;
    public Boolean cancelLocked;
    public Boolean securityFeatureVisible;
    public Boolean securityCaptureDisabled;
    public Boolean instructionOverlayEnabled;
    public Integer retryCount;
    public Integer ratingWaitingTime;
    public Integer turningFaceWaitingTime;
    public Integer imageQuality;
    public Integer buttonCornerRadius;
    public Integer faceCompareDelay;
    public Integer faceVerificationDelayMs;
    public Integer delayBeforeAutoCapture;
    public Integer urlRedirectDelay;
    public Integer reconnectTimeout;
    public Integer nfcRetryCount;
    public Integer instructionShowTime;
    public String redirectLink;
    public String successUrl;
    public String failureUrl;
    public String ratingMode;
    public String serviceRatingUrl;
    public String documentNumber;

    private AppConfig() {
    }

    public static synchronized AppConfig get() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Capture runs by itself unless the server turns on manual capture. */
    public boolean isAutoCapture() {
        return manualCaptureApp == null || !manualCaptureApp;
    }

    /** While locked, back leaves the cancel dialog open. */
    public boolean isCancelLocked() {
        return cancelLocked != null && cancelLocked;
    }

    public boolean isSecurityFeatureVisible() {
        return securityFeatureVisible != null && securityFeatureVisible;
    }

    /** The buttons' corner radius in dp; 0 (square) until the server sets one. */
    public int getButtonCornerRadius() {
        return buttonCornerRadius == null ? 0 : buttonCornerRadius;
    }

    /** The address the session hands on at its end (redirect, success or failure URL), if one is set. */
    public String getMessage(String url) {
        return url;
    }
}
