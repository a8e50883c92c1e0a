package de.valvidex.core.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.facetec.sdk.FaceTecCancelButtonCustomization;
import com.facetec.sdk.FaceTecCustomization;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.facetec.sdk.FaceTecSDK;
import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;
import com.facetec.sdk.FaceTecSessionStatus;
import com.facetec.sdk.FaceTecVocalGuidanceCustomization;

import de.valvidex.ai.websocket.ClassificationResponse;
import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.DocumentOption;
import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.FaceComparisonResponse;
import de.valvidex.ai.websocket.FaceTecLivenessResponse;
import de.valvidex.ai.websocket.LookLeftFaceImageVerificationResponse;
import de.valvidex.ai.websocket.LookRightFaceImageVerificationResponse;
import de.valvidex.ai.websocket.OcrResponse;
import de.valvidex.ai.websocket.OcrResult;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SecurityFeatureResponse;
import de.valvidex.ai.websocket.SecurityFeatureShowFrontInstructionResponse;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.ShowFacetecInstructionResponse;
import de.valvidex.ai.websocket.additionalDocument.AddDocumentImageCaptureResponse;
import de.valvidex.ai.websocket.additionalDocument.StartDocumentComponentResponse;
import de.valvidex.ai.websocket.banktransfer.BankTransferStartResponse;
import de.valvidex.ai.websocket.core.AbstractWebSocketMessage;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.emiratesnfc.StartEmiratesNfcComponentResponse;
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesResponse;
import de.valvidex.ai.websocket.esigning.EsigningInputMobileNumberResponse;
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenResponse;
import de.valvidex.ai.websocket.nfc.StartNfcComponentResponse;
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.capture.CaptureController;
import de.valvidex.core.capture.CaptureSession;
import de.valvidex.core.capture.frame.CaptureListener;
import de.valvidex.core.capture.frame.FrameCallback;
import de.valvidex.core.capture.frame.FrameRequest;
import de.valvidex.core.capture.video.RecorderService;
import de.valvidex.core.data.DataManager;
import de.valvidex.core.data.DataSink;
import de.valvidex.core.data.DocumentField;
import de.valvidex.core.data.FieldUpdate;
import de.valvidex.core.data.LocalStorage;
import de.valvidex.core.data.PreviewSize;
import de.valvidex.core.data.TrackingDataSource;
import de.valvidex.core.data.rest.IDnowQesApprovalPhrase;
import de.valvidex.core.dto.DocumentMessage;
import de.valvidex.core.dto.FaceStateMessage;
import de.valvidex.core.dto.FeedbackItem;
import de.valvidex.core.dto.OcrConfirmMessage;
import de.valvidex.core.dto.ResponseWrapper;
import de.valvidex.core.dto.ResumeStateMessage;
import de.valvidex.core.dto.SessionConfig;
import de.valvidex.core.dto.StateMessage;
import de.valvidex.core.dto.TrackingMessage;
import de.valvidex.core.facetec.FaceTecLicense;
import de.valvidex.core.facetec.FaceTecSessionCleaner;
import de.valvidex.core.facetec.FaceTecSessionController;
import de.valvidex.core.facetec.FaceTecSessionListener;
import de.valvidex.core.facetec.FaceTecSettings;
import de.valvidex.core.network.IdentWebSocketClient;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.network.WebSocketClient;
import de.valvidex.core.nfc.NfcSupportMapper;
import de.valvidex.core.processing.IDnowOnTrackingListener;
import de.valvidex.core.processing.IDnowTracker;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.processing.IDnowTrackingResult;
import de.valvidex.core.services.SessionService;
import de.valvidex.core.store.FontLoader;
import de.valvidex.core.ui.emirates.IDnowEmiratesNfcActivity;
import de.valvidex.core.ui.main.AlternativeMethodFragment;
import de.valvidex.core.ui.main.BankTransferConfirmFragment;
import de.valvidex.core.ui.main.BankTransferStartFragment;
import de.valvidex.core.ui.main.CameraPermissionFragment;
import de.valvidex.core.ui.main.CancelDialogFragment;
import de.valvidex.core.ui.main.CaptureHintRunnable;
import de.valvidex.core.ui.main.ConfirmationFragment;
import de.valvidex.core.ui.main.DocumentCaptureFragment;
import de.valvidex.core.ui.main.DocumentFieldAdapter;
import de.valvidex.core.ui.main.DocumentFieldsFragment;
import de.valvidex.core.ui.main.EsigningConsentFragment;
import de.valvidex.core.ui.main.EsigningOtpFragment;
import de.valvidex.core.ui.main.ExitConfirmationFragment;
import de.valvidex.core.ui.main.FaceCaptureFragment;
import de.valvidex.core.ui.main.FaceComparisonFragment;
import de.valvidex.core.ui.main.FaceTecLivenessFragment;
import de.valvidex.core.ui.main.InstructionFragment;
import de.valvidex.core.ui.main.IntroFragment;
import de.valvidex.core.ui.main.ManualClassificationFragment;
import de.valvidex.core.ui.main.MobileNumberFragment;
import de.valvidex.core.ui.main.NfcFragment;
import de.valvidex.core.ui.main.OcrConfirmationFragment;
import de.valvidex.core.ui.main.OcrFieldFragment;
import de.valvidex.core.ui.main.OtpFragment;
import de.valvidex.core.ui.main.ProcessingFragment;
import de.valvidex.core.ui.main.PromptFragment;
import de.valvidex.core.ui.main.RecordingConsentFragment;
import de.valvidex.core.ui.main.ResultFragment;
import de.valvidex.core.ui.presenters.FeedbackPresenter;
import de.valvidex.core.ui.presenters.LifecyclePresenter;
import de.valvidex.core.ui.viewinterface.ViewCallback;
import de.valvidex.core.ui.views.FaceOverlayView;
import de.valvidex.core.ui.views.IDnowIDCardBorder;
import de.valvidex.core.ui.views.OverlayViews;
import de.valvidex.core.ui.views.TrackingBorderView;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.HomogeneousPoint;
import de.valvidex.core.util.HomographyMatrix;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.Localizer;
import de.valvidex.core.util.MessageHelper;
import de.valvidex.core.util.ObjectChecks;
import de.valvidex.core.util.PermissionHelper;
import de.valvidex.core.util.QesSigner;
import de.valvidex.core.util.ReadIdHelper;
import de.valvidex.core.util.TraceLog;
import de.valvidex.insights.Insights;
import de.valvidex.render.AnimRes;
import de.valvidex.render.ColorRes;
import de.valvidex.render.DrawableRes;
import de.valvidex.render.IdRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.RawRes;
import de.valvidex.render.StringRes;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Besides being the session screen, the activity is the listener for FaceTec session events, for
 * the capture controller and for captured frames. Most fields are public, and several helpers are
 * built with this activity as an argument: StateRunnable, AbortTimer, QesApprovalListener,
 * FaceTecInitListener and the overlay views. A change to what a field means may therefore matter
 * outside the methods below as well.
 */
public class IDnowActivity extends BaseActivity implements FaceTecSessionListener, CaptureController.CaptureControllerListener, CaptureListener {

    /**
     * Static, so one flag is shared by every instance of the activity. handleResponse sets it
     * before building the approval-phrase documents, and while it is true any further
     * ESIGNING_GET_APPROVAL_PHRASES response that carries phrases does nothing.
     */
    public static final AtomicBoolean approvalPhraseInProgress = new AtomicBoolean(false);

    /**
     * Step that the latest response reports as completed (ResponseWrapper.state), and the value
     * handleResponse switches on. It is left unchanged when a response carries no state or has
     * NONE as its next state.
     */
    public SessionState currentState;
    /**
     * Display mode last given to an instruction or capture fragment. showDocumentFragment and the
     * OCR steps write 10, 11 or 12 here. The value 3, written by onSecurityFeatureStart, makes
     * finishSecurityFeature and the tracking-confirmation branch of handleResponse remove the
     * InstructionFragment.
     */
    public int fragmentType;
    /**
     * Step the server asked for in the latest response that had a real next state. presentState
     * receives it in nearly every path, and isStateChanged compares it with lastShownState.
     */
    public SessionState nextState;
    public LottieAnimationView closeAnimation;
    public LottieAnimationView loaderAnimation;
    public ConstraintLayout rootLayout;
    public RelativeLayout container;
    public FaceTecSessionController faceTecController;
    public ConstraintLayout bottomLayout;
    public boolean frontSecurityDone;
    public boolean trackingSuccessful;
    public DocumentType selectedDocumentType;
    public boolean securityFeatureActive;
    public CountDownTimer abortTimer;
    /**
     * Time in milliseconds when a look-left or look-right step was presented. The result overlays
     * in handleResponse wait until at least 3000 ms have passed since this moment.
     */
    public long startTime;
    public String documentType;
    public int readerResultCode;
    public SessionConfig sessionConfig;
    public int readerRequestCode;
    /**
     * Document options from the front classification response, handed to
     * ManualClassificationFragment when the user has to choose the document type.
     */
    public Map<String, DocumentOption> documentOptions;
    public Intent readerResultIntent;
    /**
     * OCR results stored on a new OCR step and read by the OCR_CONFIRMATION step to fill the
     * confirmation screen.
     */
    public List<OcrResult> ocrResults;
    public boolean livenessShown;
    public IDnowOrchestrator orchestrator;
    /**
     * Optional listener that is told on the UI thread when a network becomes available or is lost.
     */
    public NetworkStateListener networkStateListener;
    public boolean segmentationInProgress;
    public boolean flowInterrupted;
    public boolean manualClassificationRequested;
    /**
     * Collects server feedback into a priority queue and holds the documentNotAllowed flag.
     * messageHandler fills it, and resumeAfterDialog drains it before replaying responses.
     */
    public FeedbackPresenter feedbackPresenter;
    /**
     * State handled by the last presentState call that got past the dialog check. isStateChanged
     * and deferStateTransition compare nextState against it to spot a step the server repeated.
     */
    public SessionState lastShownState;
    public LifecyclePresenter lifecyclePresenter;
    /**
     * Most recent ResponseWrapper received by messageHandler. It is kept so resumeAfterDialog and
     * resumeAfterManualClassification can replay it after whatever blocked it has closed.
     */
    public ResponseWrapper lastResponse;
    /**
     * Created in onCreate. The FACE_FRONTAL_IMAGE_VERIFICATION step calls getAndSet, so the first
     * pass adds a FaceComparisonFragment and later passes update the existing one; FACE_LIVENESS
     * resets it when it removes that fragment.
     */
    public AtomicBoolean resultScreenShown;
    /**
     * Main-looper handler for service output: what 1 carries a ResponseWrapper, what 2 reports
     * error result E170, and any other value is ignored.
     */
    public Handler messageHandler;
    /**
     * Border drawn around the tracked document; onTrackingResult sets its corners and
     * updateTrackingBorder shows or hides it.
     */
    public IDnowIDCardBorder idCardBorder;
    public OverlayViews overlayViews;
    public PreviewView previewView;
    public FaceOverlayView faceOverlay;
    public TextView titleText;
    /**
     * One-shot flag set by resumeAfterManualClassification. deferStateTransition clears it and
     * skips its delay, and the look-left and look-right steps use it to force the status fragment
     * even on a repeated step.
     */
    public boolean transitionSkipped;
    public TextView subtitleText;
    public boolean instructionOverlayEnabled;
    public CaptureController captureController;
    /**
     * Holds the optional target corners that limit where the tracked border is drawn, and shows
     * the OCR and security confirmations.
     */
    public TrackingBorderView cornerOverlay;
    /**
     * Same client as the orchestrator's networkTask, stored by startSessionServices. It is null
     * when none existed or after onDestroy, which stops network callbacks from reconnecting.
     */
    public WebSocketClient webSocketClient;
    public boolean securityFeatureVisible;
    public IDnowOnTrackingListener trackingListener;
    public final String tag = "IDnowActivity";
    /**
     * Read by updateTrackingBorder. It is switched off when a tracked border appears, by
     * startFaceCapture, and before OCR confirmation or manual classification.
     */
    public boolean captureEnabled = true;
    /**
     * Set when a response arrives while manual classification or a dialog is showing.
     * resumeAfterDialog then shows pending feedback or replays lastResponse.
     */
    public boolean retryPending = false;
    /**
     * Set when presentState is called while a dialog is visible. resumeAfterDialog then presents
     * nextState again after 300 ms.
     */
    public boolean redrawPending = false;
    /**
     * Run-once guard for finishSecurityFeature, cleared each time a security-feature step is
     * presented.
     */
    public boolean finishing = false;
    /**
     * True while a ReadID activity started by launchMrzScanner or launchNfcReader is in front, so
     * onPause leaves the service and socket running.
     */
    public boolean externalReaderActive = false;
    /**
     * Set once the MRZ scanning step is shown. When NFC_DATA_VERIFICATION follows, showNfcFragment
     * launches the chip reader directly instead of adding a fragment; ReadID errors clear the
     * flag.
     */
    public boolean nfcMrzStarted = false;
    /**
     * True from the recording consent or FaceTec start until the FaceTec activity result arrives.
     * onPause keeps the service running while it is set.
     */
    public boolean faceTecActive = false;
    /**
     * Failed MRZ or chip-reading attempts in a row. handleNfcRetry counts them, and any RESULT_OK
     * from ReadID in onResume resets the count to 0.
     */
    public int nfcRetryCount = 0;
    /**
     * Decides in handleResponse whether a processed FaceTec scan is handed back to the running
     * FaceTec session (true) or simply advances the flow (false). onActivityResult sets it to
     * false when the FaceTec activity returns with data.
     */
    public boolean faceTecProceedAllowed = true;
    /**
     * Set by retryState and cleared by the SHOW_FACETEC_INSTRUCTION response. While it is set,
     * presentState treats FACETEC_LIVENESS as a fresh start instead of a repeat to cancel.
     */
    public boolean facetecInstructionPending = false;
    /**
     * Number of times approval phrases were requested again after an empty response.
     * handleResponse aborts the session once it reaches 10, and BANKTRANSFER_START resets it.
     */
    public int approvalRetries = 0;
    /**
     * After a classification response, deferStateTransition may delay a move into these states
     * even when they differ from lastShownState.
     */
    public final ArrayList<SessionState> segmentationStates = new ArrayList<>(Arrays.asList(SessionState.FRONT_SEGMENTATION, SessionState.BACK_SEGMENTATION));
    /**
     * Same purpose after a document image capture response; this list adds the two classification
     * states.
     */
    public final ArrayList<SessionState> documentCaptureStates = new ArrayList<>(Arrays.asList(SessionState.FRONT_SEGMENTATION, SessionState.BACK_SEGMENTATION, SessionState.FRONT_CLASSIFICATION, SessionState.BACK_CLASSIFICATION));
    /**
     * Set by onActivityResult for request codes 100 and 101. onResume reads the stored code,
     * result and intent and then clears the flag, so each ReadID result is parsed once, after the
     * activity is back in front.
     */
    public boolean pendingActivityResult = false;

    /**
     * Static setters for use from anonymous inner classes. Each one stores the value and returns
     * it unchanged, so a call can also stand as an expression.
     */
    public static boolean storeCaptureEnabled(IDnowActivity activity, boolean enabled) {
        activity.captureEnabled = enabled;
        return enabled;
    }

    public static boolean storeFlowInterrupted(IDnowActivity activity, boolean interrupted) {
        activity.flowInterrupted = interrupted;
        return interrupted;
    }

    public static boolean storeManualClassificationRequested(IDnowActivity activity, boolean requested) {
        activity.manualClassificationRequested = requested;
        return requested;
    }

    /**
     * messageHandler calls this to park a response that arrived during a dialog or manual
     * classification.
     */
    public static boolean storeRetryPending(IDnowActivity activity, boolean pending) {
        activity.retryPending = pending;
        return pending;
    }

    /**
     * Presents whatever nextState holds at call time, which may differ from the state that was
     * blocked. resumeAfterDialog posts this call after its delay.
     */
    private void dispatchCurrentState() {
        presentState(nextState);
    }

    /**
     * Decides whether to show the rating prompt and returns that decision. When the answer is yes,
     * showPromptFragment is posted on the main looper after ratingWaitingTime ms, or 1000 ms if
     * that is unset.
     */
    public boolean schedulePromptIfEnabled() {
        String packageName = getApplicationContext().getPackageName();
        String hostPackageName = TextUtils.isEmpty(AppConfig.enabledRatingApp) ? "" : AppConfig.enabledRatingApp;
        // A null rating mode falls back to "APP".
        String launchMode = AppConfig.get().ratingMode;
        if (launchMode == null) {
            launchMode = "APP";
        }
        String configuredService = AppConfig.get().serviceRatingUrl;
        String serviceName = configuredService != null ? configuredService : "";
        // APP mode needs this app's package name to equal enabledRatingApp, ignoring case. SERVICE
        // mode needs a non-empty serviceRatingUrl. Example: mode "SERVICE" with serviceRatingUrl
        // null makes serviceMatches false, so no prompt is scheduled even when ratingAfterSuccess
        // is true.
        boolean appMatches = launchMode.equalsIgnoreCase("APP") && packageName.equalsIgnoreCase(hostPackageName);
        boolean serviceMatches = launchMode.equalsIgnoreCase("SERVICE") && !TextUtils.isEmpty(serviceName);
        Boolean promptEnabled = AppConfig.get().ratingAfterSuccess;
        // ratingAfterSuccess must be non-null and true; a null Boolean counts as off.
        boolean showPrompt = promptEnabled != null && promptEnabled && (appMatches || serviceMatches);
        if (showPrompt) {
            Handler handler = new Handler(Looper.getMainLooper());
            Integer delay = AppConfig.get().ratingWaitingTime;
            // The delayed call goes through showPromptFragment, which checks isFinishing and
            // isDestroyed, because the activity may be closing by the time the delay ends.
            handler.postDelayed(() -> showPromptFragment(), delay == null ? 1000 : delay);
        }
        return showPrompt;
    }

    /**
     * Builds the screen and the capture pipeline. It runs from onCreate when permissions are
     * already granted, or from onRequestPermissionsResult once they are, so the view fields it
     * fills stay null until then.
     */
    public final void initViews() {
        // The content view must be set before any of the findViewById calls below.
        setContentView(LayoutRes.activity_idnow);
        // Creates networkCallback and trackingListener. startSessionServices, which may be called
        // a few lines further down, registers trackingListener, so this call has to come first.
        initListeners();
        sessionConfig = SessionConfig.getInstance();
        // Cleared on every start. onResume sets it to true only when a ReadID MRZ scan reports
        // chip support.
        sessionConfig.nfcChipSupported = false;
        orchestrator = IDnowOrchestrator.getInstance();
        container = (RelativeLayout) findViewById(IdRes.container);
        idCardBorder = (IDnowIDCardBorder) findViewById(IdRes.id_card_border);
        idCardBorder.setOnClickListener(null);
        closeAnimation = (LottieAnimationView) findViewById(IdRes.close_button);
        rootLayout = (ConstraintLayout) findViewById(IdRes.root_layout);
        rootLayout.setBackgroundColor(getResources().getColor(ColorRes.activity_background));
        loaderAnimation = (LottieAnimationView) findViewById(IdRes.loader_animation);
        bottomLayout = (ConstraintLayout) findViewById(IdRes.bottom_layout);
        titleText = (TextView) findViewById(IdRes.title_text);
        IDnowCommonUtils.applyFont(this, titleText, "bold");
        subtitleText = (TextView) findViewById(IdRes.subtitle_text);
        LottieAnimationView subtitleAnimation = (LottieAnimationView) findViewById(IdRes.subtitle_animation);
        overlayViews = new OverlayViews(rootLayout, loaderAnimation, bottomLayout, subtitleAnimation, titleText, subtitleText);
        faceOverlay = new FaceOverlayView(this);
        cornerOverlay = new TrackingBorderView(this);
        closeAnimation.setContentDescription(Localizer.getString("idnow.platform.label.close"));
        AnimationHelper.play(closeAnimation, "animation_close.json", RawRes.animation_close);
        AnimationHelper.setColor(closeAnimation, "disabledState", Theme.getColor(Theme.ThemeColor.WHITE));
        closeAnimation.setOnClickListener(view -> onCloseClicked(view));
        Boolean showIntro = AppConfig.get().enableIntroScreen;
        // The intro screen appears only when enableIntroScreen is true and the intro item list is
        // not empty. startSessionServices removes IntroFragment as its first action, so it can
        // also be run while the intro is showing.
        if (showIntro != null && showIntro && !ObjectChecks.isEmpty(SessionConfig.getInstance().introItems)) {
            FragmentNavigator.show(this, IdRes.container, IntroFragment.class, null, true, 0, 0);
        } else {
            startSessionServices();
        }
        previewView = (PreviewView) findViewById(IdRes.preview_view);
        // The controller shares the orchestrator's DataManager with the tracker and service.
        // Auto-capture mode is fixed here, at construction, from AppConfig.
        captureController = new CaptureController(this, this, previewView, IDnowOrchestrator.getInstance().data, AppConfig.get().isAutoCapture());
        captureController.frameListener = this;
        // Makes the controller's camera configuration reachable through the orchestrator.
        IDnowOrchestrator.getInstance().captureManager = captureController.cameraConfig;
        feedbackPresenter = new FeedbackPresenter(new ViewCallback() {});
        IDnowCommonUtils.applyFont(this, subtitleText, "regular");
    }

    /**
     * Marks FaceTec as active and allows scan results to be handed back, then creates the session
     * controller with this activity as its listener. The flags are set before the controller
     * exists, so any onPause during the session already sees faceTecActive.
     */
    public final void startVideoSelfie() {
        TraceLog.log("Video_selfie get ready screen shown");
        TraceLog.startTimer("TS_Video_selfie");
        faceTecActive = true;
        faceTecProceedAllowed = true;
        faceTecController = new FaceTecSessionController(this);
        faceTecController.listener = this;
    }

    /**
     * Starts the session back end, reusing parts where they already exist: the socket client,
     * cleared data buffers, the tracker, local storage and the SessionService thread. It then
     * routes connection failures and tracking results into this activity.
     */
    public void startSessionServices() {
        // Removes IntroFragment if it is present and shows the splash overlay while the connection
        // is set up.
        FragmentNavigator.remove(this, IntroFragment.class);
        overlayViews.showSplash(this);
        IDnowOrchestrator instance = IDnowOrchestrator.getInstance();
        // A client is made only when the orchestrator has none, so a re-created activity keeps the
        // existing connection. An existing singleton is reused and only receives the new token
        // when the token differs.
        if (instance.networkTask == null) {
            String sessionToken = instance.sessionToken;
            IdentWebSocketClient identWebSocketClient = IdentWebSocketClient.instance;
            if (identWebSocketClient == null) {
                IdentWebSocketClient.instance = new IdentWebSocketClient(sessionToken);
            } else if (!Objects.equals(sessionToken, identWebSocketClient.sessionToken)) {
                IdentWebSocketClient.instance.updateToken(sessionToken);
            }
            instance.networkTask = IdentWebSocketClient.instance;
        }

        DataManager dataManager = instance.data;
        // Each buffer is emptied while its own lock is held, so items left from an earlier run are
        // gone before the new service thread starts.
        synchronized (dataManager.primaryLock) {
            dataManager.primaryBuffer.items.clear();
        }
        synchronized (dataManager.secondaryLock) {
            dataManager.secondaryBuffer.items.clear();
        }

        // Tracker and storage are created lazily and then kept on the orchestrator, so later calls
        // reuse them.
        if (instance.trackerInterface == null) {
            instance.trackerInterface = new IDnowTracker(instance.data);
        }
        if (instance.sessionInfo == null) {
            instance.sessionInfo = new LocalStorage(IDnowOrchestrator.appContext);
        }

        DataManager trackingData = instance.data;
        IDnowTrackerInterface trackerInterface = instance.trackerInterface;
        // The same tracker object becomes the DataManager's tracking source and its sink number 2.
        trackingData.trackingSource = (TrackingDataSource) trackerInterface;
        trackingData.registerSink(2, (DataSink) trackerInterface);
        instance.service = new SessionService(instance.networkTask, instance.data, instance.trackerInterface, instance.sessionInfo);
        Thread serviceThread = new Thread(instance.service, "SERVICE_CONTROLLER_THREAD");
        // Priority 10 is Thread.MAX_PRIORITY. The service receives the shared socket, data,
        // tracker and storage before its thread starts, and the socket connects right after.
        serviceThread.setPriority(10);
        serviceThread.start();
        ((IdentWebSocketClient) instance.networkTask).connect();

        WebSocketClient webSocketClientTemp = IDnowOrchestrator.getInstance().networkTask;
        this.webSocketClient = webSocketClientTemp;
        if (webSocketClientTemp != null) {
            // Connection failures can be reported from any thread, so the runnable moves to the UI
            // thread before showing the no-internet error.
            Runnable connectionFailedRunnable = new Runnable() {
                @Override
                public void run() {
                    IDnowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IDnowActivity activity = IDnowActivity.this;
                            activity.showError(activity.getResources().getString(StringRes.no_internet_connection));
                        }
                    });
                }
            };
            ((IdentWebSocketClient) webSocketClientTemp).onConnectionFailed = connectionFailedRunnable;
        } else {
            TraceLog.error("Ident Start Failure", "could not get webSocketClient instance");
        }

        // Registers this activity as the orchestrator's active one.
        IDnowOrchestrator.getInstance().activeIdentActivity = this;
        IDnowTrackerInterface tracker = IDnowOrchestrator.getInstance().trackerInterface;
        // trackingListener, created in initListeners, feeds every tracker result into
        // onTrackingResult.
        if (tracker != null) {
            tracker.addOnTrackingListener(trackingListener);
        }
    }

    // ReadID is loaded by reflection so the SDK stays an optional dependency.
    public final void launchMrzScanner() {
        // Set before the intent is built so that the onPause caused by the reader activity leaves
        // the service running. The catch resets it when no intent is produced.
        externalReaderActive = true;
        Intent readIdIntent = null;
        try {
            Object[] args = new Object[4];
            args[0] = this;
            Class mrzConfigurationClass = Class.forName("com.readid.core.configuration.MRZConfiguration");
            Object mrzConfiguration = mrzConfigurationClass.getConstructor().newInstance();
            // The MRZ configuration turns manual input off and sets the MRZ result mode to NONE,
            // both through reflection on the ReadID classes.
            mrzConfigurationClass.getMethod("setManualInputEnabled", boolean.class).invoke(mrzConfiguration, Boolean.FALSE);

            Object[] mrzResultMode = new Object[1];
            Class mrzResultModeClass = Class.forName("com.readid.core.configuration.MRZResultMode");
            mrzResultMode[0] = Enum.valueOf(mrzResultModeClass, "NONE");
            mrzConfigurationClass.getMethod("setMRZResultMode", mrzResultModeClass).invoke(mrzConfiguration, mrzResultMode);

            Class configurationClass = Class.forName("com.readid.core.configuration.Configuration");
            // ReadID.createIntent takes a context plus base, MRZ and NFC configurations. The base
            // configuration uses the MRZ OAuth token stored by the START_NFC_COMPONENT response,
            // and args[3] stays null because this launch only scans the MRZ.
            args[1] = ReadIdHelper.createConfiguration(SessionConfig.getInstance().mrzOauthToken);
            args[2] = mrzConfiguration;
            args[3] = null;
            // ReadIdHelper.init runs before createIntent is called.
            ReadIdHelper.init(this);
            Class nfcConfigurationClass = Class.forName("com.readid.core.configuration.NFCConfiguration");
            readIdIntent = (Intent) Class.forName("com.readid.core.ReadID")
                    .getMethod("createIntent", Context.class, configurationClass, mrzConfigurationClass, nfcConfigurationClass).invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            // Any reflection failure, such as the ReadID classes being absent at runtime, counts
            // as one failed attempt through handleNfcRetry.
            externalReaderActive = false;
            handleNfcRetry();
        }

        if (readIdIntent != null) {
            // Request code 100 marks an MRZ scan. onActivityResult stores the result, and onResume
            // parses it as an MRZResult.
            startActivityForResult(readIdIntent, 100);
            overridePendingTransition(AnimRes.slide_in, AnimRes.slide_out);
        }
    }

    public final void launchNfcReader() {
        // Same launch pattern as launchMrzScanner, but for reading the chip, with request code
        // 101.
        externalReaderActive = true;
        Intent readIdIntent = null;
        try {
            // An access key stored from an earlier MRZ scan takes precedence. Otherwise one is
            // built from the document number, birth date, expiry date and document type from
            // START_NFC_COMPONENT. With no stored key and an empty document number, null is passed
            // to setNFCAccessKey.
            Object accessKey = SessionConfig.getInstance().nfcAccessKey;
            if (accessKey == null && !TextUtils.isEmpty(SessionConfig.getInstance().documentNumber)) {
                Class<?> accessKeyClass = Class.forName("com.readid.core.results.ICAONFCAccessKey");
                Class documentTypeClassForKey = Class.forName("com.readid.core.configuration.DocumentType");
                Constructor accessKeyCtor = accessKeyClass.getConstructor(String.class, String.class, String.class, documentTypeClassForKey);
                Object[] keyArgs = new Object[4];
                keyArgs[0] = SessionConfig.getInstance().documentNumber;
                keyArgs[1] = SessionConfig.getInstance().birthDate;
                keyArgs[2] = SessionConfig.getInstance().expiryDate;
                String documentTypeString = SessionConfig.getInstance().documentType;
                Enum documentTypeValue;

                try {
                    Class documentTypeClass = Class.forName("com.readid.core.configuration.DocumentType");

                    // Maps the session's document type string to the ReadID enum: "PASSPORT" and
                    // "DRIVERS_LICENSE" map by name and anything else maps to ID_CARD. A null
                    // string makes the switch throw, and the inner catch turns that into a null
                    // document type.
                    switch (documentTypeString) {
                        case "PASSPORT":
                            documentTypeValue = Enum.valueOf(documentTypeClass, "PASSPORT");
                            break;
                        case "DRIVERS_LICENSE":
                            documentTypeValue = Enum.valueOf(documentTypeClass, "DRIVERS_LICENSE");
                            break;
                        default:
                            documentTypeValue = Enum.valueOf(documentTypeClass, "ID_CARD");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    documentTypeValue = null;
                }

                keyArgs[3] = documentTypeValue;
                accessKey = accessKeyCtor.newInstance(keyArgs);
            }

            Object[] readIdArgs = new Object[4];
            readIdArgs[0] = this;
            Class nfcConfigurationClass = Class.forName("com.readid.core.configuration.NFCConfiguration");
            Object nfcConfiguration = nfcConfigurationClass.getConstructor().newInstance();
            // The verification and security result screens are turned off, and the NFC result mode
            // is set to NONE.
            nfcConfigurationClass.getMethod("setShowVerificationResultEnabled", boolean.class).invoke(nfcConfiguration, Boolean.FALSE);
            nfcConfigurationClass.getMethod("setShowSecurityResultEnabled", boolean.class).invoke(nfcConfiguration, Boolean.FALSE);
            nfcConfigurationClass.getMethod("setNFCAccessKey", Class.forName("com.readid.core.results.NFCAccessKey")).invoke(nfcConfiguration, accessKey);

            Object[] nfcResultMode = new Object[1];
            Class nfcResultModeClass = Class.forName("com.readid.core.configuration.NFCResultMode");
            nfcResultMode[0] = Enum.valueOf(nfcResultModeClass, "NONE");
            nfcConfigurationClass.getMethod("setNFCResultMode", nfcResultModeClass).invoke(nfcConfiguration, nfcResultMode);
            nfcConfigurationClass.getMethod("setSkipButtonAttempts", int.class).invoke(nfcConfiguration, -1);

            Class configurationClass = Class.forName("com.readid.core.configuration.Configuration");
            // Uses the NFC OAuth token from the GENERATE_OAUTH_TOKEN response. The MRZ slot in the
            // arguments is null because no MRZ scan is part of this launch.
            readIdArgs[1] = ReadIdHelper.createConfiguration(SessionConfig.getInstance().nfcOauthToken);
            readIdArgs[2] = null;
            readIdArgs[3] = nfcConfiguration;
            ReadIdHelper.init(this);
            Class mrzConfigurationClass = Class.forName("com.readid.core.configuration.MRZConfiguration");
            readIdIntent = (Intent) Class.forName("com.readid.core.ReadID")
                    .getMethod("createIntent", Context.class, configurationClass, mrzConfigurationClass, nfcConfigurationClass).invoke(null, readIdArgs);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            externalReaderActive = false;
            // As with the MRZ scan, any failure here counts as one attempt in handleNfcRetry.
            handleNfcRetry();
        }

        if (readIdIntent != null) {
            // Request code 101 sends the result to the NFCResult branch of onResume.
            startActivityForResult(readIdIntent, 101);
            overridePendingTransition(AnimRes.slide_in, AnimRes.slide_out);
        }
    }

    /**
     * Acts only while the step in progress is FRONT_SECURITY_FEATURE. runOnUiThread lets the
     * signal come from any thread.
     */
    public void onFrontSecuritySignal() {
        SessionState sessionState = nextState;
        if (sessionState != null && SessionState.FRONT_SECURITY_FEATURE == sessionState) {
            runOnUiThread(() -> onSecurityFeatureStart());
        }
    }

    /**
     * Reuses a visible InstructionFragment by rewriting its mode (11), state and document type in
     * place instead of pushing a new fragment. Without a visible one, showDocumentFragment adds a
     * new fragment with the same values.
     */
    public final void updateInstructionFragment() {
        InstructionFragment instructionFragment = InstructionFragment.find(this);
        if (instructionFragment != null && instructionFragment.isVisible()) {
            fragmentType = 11;
            SessionState sessionState = nextState;
            DocumentType documentTypeValue = selectedDocumentType;
            instructionFragment.fragmentType = 11;
            instructionFragment.sessionState = sessionState;
            instructionFragment.documentType = documentTypeValue;
            // Starts a trace timer whose name is derived from the state and the mode.
            TraceLog.startTimer(TraceLog.timerName(sessionState, 11));
            SessionState fragmentState = instructionFragment.sessionState;
            // For the two security-feature steps, or when there is no state, the fragment's
            // instruction texts and animation are hidden instead of refreshed.
            if (fragmentState != null && fragmentState != SessionState.FRONT_SECURITY_FEATURE && fragmentState != SessionState.BACK_SECURITY_FEATURE) {
                instructionFragment.updateContent(fragmentState, instructionFragment.fragmentType);
            } else {
                instructionFragment.instructionView.setVisibility(View.GONE);
                instructionFragment.animationView.setVisibility(View.GONE);
                instructionFragment.titleView.setVisibility(View.GONE);
                instructionFragment.messageView.setVisibility(View.GONE);
                instructionFragment.titleView.setVisibility(View.GONE);
            }
        } else {
            showDocumentFragment(nextState, 11, selectedDocumentType);
        }
    }

    public final void onCloseClicked(View view) {
        // The close button ends the session through finishWithCancel with code 0, the same path
        // that Back takes.
        finishWithCancel(this, 0);
    }

    /**
     * Repeats the step in nextState after a failure screen. Per state it resends the state to the
     * service, restarts an external reader or rebuilds a screen. A null nextState goes to
     * presentState(null), which becomes PROCESS_FAILED.
     */
    public void retryState(SessionState sessionState) {
        if (nextState == null) {
            presentState(null);
            return;
        }
        Objects.toString(sessionState);
        Objects.toString(nextState);
        // Set on every retry and cleared by the SHOW_FACETEC_INSTRUCTION response. While it is
        // set, presentState sends FACETEC_LIVENESS to the consent or video-selfie path instead of
        // cancelling a running session.
        facetecInstructionPending = true;
        SessionState state = nextState;
        // FaceTec instruction: an empty loader is shown and the step is sent to the service again.
        if (state == SessionState.SHOW_FACETEC_INSTRUCTION) {
            overlayViews.showLoader("", "", "", "");
            StateMessage stateMessage = new StateMessage<>(nextState, null);
            IDnowOrchestrator.getInstance().sendToService(stateMessage);
        } else if (state == SessionState.FACETEC_LIVENESS) {
            FragmentNavigator.remove(this, FaceTecLivenessFragment.class);
            overlayViews.showLoader("", "", "", "");
            presentState(nextState);
        } else if (state == SessionState.NFC_MRZ_SCANNING) {
            launchMrzScanner();
        } else if (state == SessionState.NFC_DATA_VERIFICATION) {
            launchNfcReader();
        } else if (state == SessionState.EMIRATES_NFC_DATA_PROCESS) {
            // Setting QesSigner.active stops onPause from pausing the service and makes onResume
            // collect the Emirates NFC result when this activity is back in front.
            QesSigner.active.set(true);
            startActivity(new Intent(this, IDnowEmiratesNfcActivity.class));
            overridePendingTransition(AnimRes.slide_in, AnimRes.slide_out);
        } else if (state == SessionState.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS) {
            // Consent step: the consent fragment is removed and a loader with localized texts and
            // English fallbacks is shown. The ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS response
            // stops the trace timer started here.
            FragmentNavigator.remove(this, EsigningConsentFragment.class);
            overlayViews.showLoader("idnow.platform.qes.contract.loader.SMS.title", "Sending SMS",
                    "idnow.platform.qes.contract.loader.SMS.message", "Sending you an SMS with the signing code...");
            TraceLog.log("Sending SMS loader shown");
            TraceLog.startTimer("TS_Sending SMS loader");
            StateMessage stateMessage = new StateMessage<>(nextState, null);
            IDnowOrchestrator.getInstance().sendToService(stateMessage);
        } else {
            // Any other state is simply sent to the service again.
            StateMessage stateMessage = new StateMessage<>(state, null);
            IDnowOrchestrator.getInstance().sendToService(stateMessage);
        }
    }

    /**
     * Replaces the container content with a FaceCaptureFragment for the given state and mode,
     * hides the close button and adds the change to the back stack.
     */
    public final void showStatusFragment(SessionState sessionState, int fragmentType2) {
        setCloseVisible(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = IdRes.container;
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", fragmentType2);
        bundle.putSerializable("session_state", sessionState);
        Fragment fragment = new FaceCaptureFragment();
        fragment.setArguments(bundle);
        transaction.replace(containerId, fragment, FaceCaptureFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Like showStatusFragment, but with an InstructionFragment. It also stores the mode in
     * fragmentType and passes currentState and the document type to the fragment.
     */
    public final void showDocumentFragment(SessionState sessionState, int fragmentType2, DocumentType documentType2) {
        this.fragmentType = fragmentType2;
        setCloseVisible(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = IdRes.container;
        SessionState current = currentState;
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", fragmentType2);
        bundle.putSerializable("session_state", sessionState);
        bundle.putSerializable("current_state", current);
        bundle.putSerializable("document_type", documentType2);
        Fragment fragment = new InstructionFragment();
        fragment.setArguments(bundle);
        transaction.replace(containerId, fragment, InstructionFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Captures the current camera preview as a width x height bitmap and hands it to frameRequest,
     * which must implement FrameCallback. A -1 dimension or an empty PreviewView captures nothing,
     * and the callback is not called.
     */
    public void captureFrame(FrameRequest frameRequest, int width, int height) {
        try {
            ViewGroup preview = this.previewView;
            if (preview != null && preview.getChildCount() > 0 && width != -1 && height != -1) {
                View childView = this.previewView.getChildAt(0);
                // PreviewView renders through either a SurfaceView or a TextureView child. A
                // SurfaceView can only be read asynchronously through PixelCopy, and the callback
                // receives the bitmap only when the copy reports SUCCESS.
                if (childView instanceof SurfaceView) {
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // The copy result is delivered on the calling thread's looper, so this path
                    // needs a caller that runs a Looper. Without one, creating the Handler throws
                    // and the catch below swallows the error, so no frame arrives.
                    PixelCopy.request((SurfaceView) childView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                        @Override
                        public void onPixelCopyFinished(int copyResult) {
                            if (copyResult == PixelCopy.SUCCESS) {
                                ((FrameCallback) frameRequest).onFrameCaptured(bitmap);
                            }
                        }
                    }, new Handler(Looper.myLooper()));
                } else if (childView instanceof TextureView) {
                    // A TextureView can be read synchronously at the requested size.
                    Bitmap textureBitmap = ((TextureView) this.previewView.getChildAt(0)).getBitmap(width, height);
                    ((FrameCallback) frameRequest).onFrameCaptured(textureBitmap);
                } else {
                    // Any other child falls back to PreviewView.getBitmap, which takes no size and
                    // returns the view's own size.
                    Bitmap previewBitmap = this.previewView.getBitmap();
                    ((FrameCallback) frameRequest).onFrameCaptured(previewBitmap);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies one field change from OcrFieldFragment to the DocumentFieldsFragment. It updates the
     * value and validity at the given index, redraws that row and reports the whole list to the
     * adapter's listener. The index must lie within the adapter's field list.
     */
    public final void updateDocumentField(FieldUpdate fieldUpdate) {
        DocumentFieldsFragment documentFieldsFragment;
        // The fragment is looked up by its simple class name used as tag; when none is attached,
        // the update is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DocumentFieldsFragment.class.getSimpleName());

        if (fragment != null) {
            documentFieldsFragment = (DocumentFieldsFragment) fragment;
        } else {
            documentFieldsFragment = null;
        }

        if (documentFieldsFragment != null) {
            DocumentFieldAdapter documentFieldAdapter = documentFieldsFragment.adapter;

            if (fieldUpdate != null) {
                fieldUpdate.toString();
                int index = fieldUpdate.index;
                documentFieldAdapter.fields.get(index).value = fieldUpdate.value;
                documentFieldAdapter.fields.get(index).valid = fieldUpdate.valid;
                documentFieldAdapter.notifyItemChanged(index);
                DocumentFieldAdapter.DocumentFieldAdapterListener documentFieldAdapterListener = documentFieldAdapter.listener;
                List<DocumentField> list = documentFieldAdapter.fields;
                ((DocumentFieldsFragment.DocumentFieldsCallback) documentFieldAdapterListener).onFieldsChanged(list);
            }

            // The keyboard is hidden even when fieldUpdate is null.
            IDnowCommonUtils.hideKeyboard(documentFieldsFragment.requireContext(), documentFieldsFragment.contentView);
        }
    }

    /**
     * Turns a tracker result into the on-screen document border. The template rectangle's corners
     * are mapped through the result's homography into frame coordinates and scaled to the
     * PreviewView. They are then combined with the overlay's target corners when those exist.
     */
    public final void onTrackingResult(PreviewSize size, IDnowTrackingResult result) {
        if (result == null) {
            return;
        }

        // Stored before anything else, because updateSecurityHint, posted at the end, reads it.
        trackingSuccessful = result.successful();

        if (result.successful()) {
            // Size of the template that the homography maps from. With no tracker, both values
            // fall back to 1, which puts all four template corners on the origin and so on a
            // single mapped point.
            int targetWidth = IDnowOrchestrator.getInstance().trackerInterface != null ? IDnowOrchestrator.getInstance().trackerInterface.getTargetWidth() : 1;
            int targetHeight = IDnowOrchestrator.getInstance().trackerInterface != null ? IDnowOrchestrator.getInstance().trackerInterface.getTargetHeight() : 1;

            // Template corners in homogeneous form with w = 1. Example: a 1000 x 630 template
            // gives (0,0), (999,0), (999,629) and (0,629).
            HomogeneousPoint topLeftH = new HomogeneousPoint(0.0f, 0.0f, 1.0f);
            float right = targetWidth - 1;
            HomogeneousPoint topRightH = new HomogeneousPoint(right, 0.0f, 1.0f);
            float bottom = targetHeight - 1;
            HomogeneousPoint bottomRightH = new HomogeneousPoint(right, bottom, 1.0f);
            HomogeneousPoint bottomLeftH = new HomogeneousPoint(0.0f, bottom, 1.0f);

            HomogeneousPoint warpedTopLeftH = result.getHomography().multiply(topLeftH).normalize();
            HomogeneousPoint warpedTopRightH = result.getHomography().multiply(topRightH).normalize();
            HomogeneousPoint warpedBottomRightH = result.getHomography().multiply(bottomRightH).normalize();
            HomogeneousPoint warpedBottomLeftH = result.getHomography().multiply(bottomLeftH).normalize();

            // Frame-to-view scale per axis. Example: a 720 x 1280 frame in a 1080 x 1920 view
            // gives scaleX = scaleY = 1.5, so a mapped corner at (999, 0) lands at (1498.5, 0).
            float scaleY = (float) previewView.getHeight() / size.height;
            float scaleX = (float) previewView.getWidth() / size.width;

            HomographyMatrix scaleMatrix = new HomographyMatrix(scaleX, 0.0f, 0.0f, 0.0f, scaleY, 0.0f, 0.0f, 0.0f, 1.0f);

            HomogeneousPoint topLeftS = scaleMatrix.multiply(warpedTopLeftH);
            HomogeneousPoint topRightS = scaleMatrix.multiply(warpedTopRightH);
            HomogeneousPoint bottomRightS = scaleMatrix.multiply(warpedBottomRightH);
            HomogeneousPoint bottomLeftS = scaleMatrix.multiply(warpedBottomLeftH);

            TrackingBorderView cornerOverlayView = this.cornerOverlay;
            IDnowIDCardBorder idCardBorderView = this.idCardBorder;

            // Corners takes its points as top-left, top-right, bottom-left, bottom-right, so X3/Y3
            // belong to the bottom-left corner and X4/Y4 to the bottom-right.
            Corners corners = new Corners(topLeftS.getX(), topLeftS.getY(), topRightS.getX(), topRightS.getY(), bottomLeftS.getX(), bottomLeftS.getY(), bottomRightS.getX(), bottomRightS.getY());

            int primaryColor = Theme.getColor(Theme.ThemeColor.PRIMARY_TRACKING);

            // With target corners, each corner starts in the tracking colour and switches to the
            // normal border colour when the tracked corner lies horizontally outside the target:
            // left corners further left, right corners further right. Example: target X1 of 100
            // and tracked X1 of 90 colours the top-left corner normal.
            Corners targetCorners = cornerOverlayView.targetCorners;
            if (targetCorners != null) {
                cornerOverlayView.topLeftColor = Theme.getColor(Theme.ThemeColor.PRIMARY_TRACKING);
                cornerOverlayView.topRightColor = Theme.getColor(Theme.ThemeColor.PRIMARY_TRACKING);
                cornerOverlayView.bottomRightColor = Theme.getColor(Theme.ThemeColor.PRIMARY_TRACKING);
                cornerOverlayView.bottomLeftColor = Theme.getColor(Theme.ThemeColor.PRIMARY_TRACKING);

                if (corners.getX1() < targetCorners.getX1()) {
                    cornerOverlayView.topLeftColor = Theme.getColor(Theme.ThemeColor.IDCARD_BORDER_NORMAL);
                }
                if (corners.getX2() > targetCorners.getX2()) {
                    cornerOverlayView.topRightColor = Theme.getColor(Theme.ThemeColor.IDCARD_BORDER_NORMAL);
                }
                if (corners.getX4() > targetCorners.getX4()) {
                    cornerOverlayView.bottomRightColor = Theme.getColor(Theme.ThemeColor.IDCARD_BORDER_NORMAL);
                }
                if (corners.getX3() < targetCorners.getX3()) {
                    cornerOverlayView.bottomLeftColor = Theme.getColor(Theme.ThemeColor.IDCARD_BORDER_NORMAL);
                }

                // The tracked top is at or below the target top. The sides and top follow the
                // target, and the bottom edge takes whichever bottom-left y is lower on screen,
                // tracked or target. Example: target Y3 of 800 and tracked Y3 of 820 puts the
                // bottom at 820.
                if (cornerOverlayView.targetCorners.getY1() <= corners.getY1()) {
                    if (corners.getY3() <= cornerOverlayView.targetCorners.getY3()) {
                        cornerOverlayView.bottomY1 = cornerOverlayView.targetCorners.getY3();
                        cornerOverlayView.bottomY2 = cornerOverlayView.targetCorners.getY4();
                    } else {
                        cornerOverlayView.bottomY1 = corners.getY3();
                        cornerOverlayView.bottomY2 = corners.getY4();
                    }

                    idCardBorderView.setCorners(cornerOverlayView.targetCorners.getX1(), cornerOverlayView.targetCorners.getY1(),
                            cornerOverlayView.targetCorners.getX2(), cornerOverlayView.targetCorners.getY2(),
                            cornerOverlayView.targetCorners.getX3(), cornerOverlayView.bottomY1,
                            cornerOverlayView.targetCorners.getX4(), cornerOverlayView.bottomY2,
                            cornerOverlayView.topLeftColor, cornerOverlayView.topRightColor, cornerOverlayView.bottomLeftColor, cornerOverlayView.bottomRightColor);
                } else {
                    // In this branch the tracked top lies above the target top, so the drawn top
                    // edge follows the tracked top while the sides and bottom stay on the target.
                    if (corners.getY1() > cornerOverlayView.targetCorners.getY1()) {
                        cornerOverlayView.topY1 = cornerOverlayView.targetCorners.getY1();
                        cornerOverlayView.topY2 = cornerOverlayView.targetCorners.getY2();
                    } else {
                        cornerOverlayView.topY1 = corners.getY1();
                        cornerOverlayView.topY2 = corners.getY2();
                    }

                    idCardBorderView.setCorners(cornerOverlayView.targetCorners.getX1(), cornerOverlayView.topY1,
                            cornerOverlayView.targetCorners.getX2(), cornerOverlayView.topY2,
                            cornerOverlayView.targetCorners.getX3(), cornerOverlayView.targetCorners.getY3(),
                            cornerOverlayView.targetCorners.getX4(), cornerOverlayView.targetCorners.getY4(),
                            cornerOverlayView.topLeftColor, cornerOverlayView.topRightColor, cornerOverlayView.bottomLeftColor, cornerOverlayView.bottomRightColor);
                }
            } else {
                // Without target corners, the tracked corners are drawn as they are, all in the
                // tracking colour.
                idCardBorderView.setCorners(corners.getX1(), corners.getY1(), corners.getX2(), corners.getY2(),
                        corners.getX3(), corners.getY3(), corners.getX4(), corners.getY4(),
                        primaryColor, primaryColor, primaryColor, primaryColor);
            }

            // The border is made visible only in the OCR steps, or in the front security step
            // before its capture has started.
            if (isTrackingState()) {
                updateTrackingBorder(true);
            }
        } else {
            updateTrackingBorder(false);
        }

        // The hint update is posted to the UI thread. Outside the tracking steps, only the front
        // security instruction step hides the border.
        if (isTrackingState()) {
            runOnUiThread(() -> updateSecurityHint());
        } else {
            SessionState sessionState = nextState;
            if (sessionState != null && sessionState == SessionState.SHOW_FRONT_SECURITY_INSTRUCTION) {
                updateTrackingBorder(false);
            }
        }
    }

    /**
     * Reacts to a server response once the step in currentState has finished. Most branches end in
     * presentState(nextState), while others update a visible fragment in place, wait for the user
     * or delay the move. A null currentState skips straight to presentState.
     */
    public final void handleResponse(ResponseWrapper responseWrapper) {
        Objects.toString(currentState);
        SessionState state = currentState;
        if (state == null) {
            presentState(nextState);
            return;
        }
        switch (state) {
            // START clears the overlays before the first real step is presented.
            case START:
                overlayViews.reset();
                presentState(nextState);
                break;
            case ENTER_OTP: {
                AbstractWebSocketMessage response = responseWrapper.response;
                // An EnterOtpResponse only refreshes a visible OtpFragment and never advances the
                // flow here. Any other response for this step removes the OTP screen and moves on.
                if (response instanceof EnterOtpResponse) {
                    EnterOtpResponse.Data data = (EnterOtpResponse.Data) response.getData();
                    OtpFragment otpFragment = (OtpFragment) getSupportFragmentManager().findFragmentByTag(OtpFragment.class.getSimpleName());
                    if (otpFragment != null && otpFragment.isVisible()) {
                        otpFragment.updateOtp(data, nextState);
                    }
                    break;
                }
                FragmentNavigator.remove(this, OtpFragment.class);
                presentState(nextState);
                break;
            }
            case SHOW_FRONT_OCR_INSTRUCTION:
            case SHOW_BACK_OCR_INSTRUCTION:
            case FRONT_MANUAL_CLASSIFICATION:
                presentState(nextState);
                break;
            // With a null list, deferStateTransition delays the move only when nextState repeats
            // lastShownState under auto capture.
            case FRONT_SEGMENTATION:
            case BACK_SEGMENTATION:
                if (!deferStateTransition(null)) {
                    presentState(nextState);
                }
                break;
            case FRONT_CLASSIFICATION:
            case BACK_CLASSIFICATION: {
                SessionState sessionState = currentState;
                // Front classification only: the document options are kept for manual
                // classification, and QesSigner is prepared when the first classification code
                // starts with "AE". Each link of the chain is null-checked, so a missing list or
                // entry just leaves emiratesDocument false.
                if (sessionState != null && sessionState == SessionState.FRONT_CLASSIFICATION) {
                    documentOptions = ((ClassificationResponse) responseWrapper.response).getData().getDocumentOptions();
                    AbstractWebSocketMessage classificationResponse = (ClassificationResponse) responseWrapper.response;
                    boolean emiratesDocument = false;
                    if (classificationResponse != null && classificationResponse.getData() != null
                            && ((ClassificationResponse.Data) classificationResponse.getData()).getClassifications() != null
                            && ((ClassificationResponse.Data) classificationResponse.getData()).getClassifications().size() > 0
                            && ((ClassificationResponse.Data) classificationResponse.getData()).getClassifications().get(0) != null) {
                        String documentCode = ((ClassificationResponse.Data) classificationResponse.getData())
                                .getClassifications().get(0).getClassification();
                        if (documentCode != null && documentCode.startsWith("AE")) {
                            emiratesDocument = true;
                        }
                    }
                    if (emiratesDocument) {
                        QesSigner.get().prepare(this);
                    }
                    // A document-not-allowed feedback, flagged by messageHandler, switches the
                    // flow to manual classification; the return skips the deferral below.
                    if (feedbackPresenter.documentNotAllowed) {
                        manualClassificationRequested = true;
                        presentState(SessionState.FRONT_MANUAL_CLASSIFICATION);
                        return;
                    }
                }
                // With segmentationStates, the move is delayed when the next step is a
                // segmentation step or repeats the last one shown.
                if (!deferStateTransition(segmentationStates)) {
                    presentState(nextState);
                }
                break;
            }
            case FRONT_DOCUMENT_IMAGE_CAPTURE:
            case BACK_DOCUMENT_IMAGE_CAPTURE:
                // Document image capture uses the wider list, which also contains the
                // classification states.
                if (!deferStateTransition(documentCaptureStates)) {
                    presentState(nextState);
                }
                break;
            case FRONT_OCR:
            case BACK_OCR:
                // Tracking is paused for every OCR response, new or repeated.
                setTrackingActive(false);
                // On a new OCR step, the results and document number are stored first; the results
                // feed OcrConfirmationFragment and the number goes to AppConfig.
                if (isStateChanged()) {
                    ocrResults = ((OcrResponse) responseWrapper.response).getData().getOcrResults();
                    AppConfig.get().documentNumber = ((OcrResponse) responseWrapper.response).getData().getDocumentNumber();
                    // Successful OCR does not advance here. Auto capture shows the instruction
                    // fragment in mode 12, manual capture shows the overlay confirmation, and
                    // nextState waits for the user's answer.
                    if (((OcrResponse) responseWrapper.response).getData().isOcrSuccess()) {
                        idCardBorder.setVisibility(View.GONE);
                        orchestrator.stopTracking();
                        if (AppConfig.get().isAutoCapture()) {
                            showDocumentFragment(nextState, 12, selectedDocumentType);
                            break;
                        }
                        cornerOverlay.showConfirmation(nextState);
                        fragmentType = 12;
                        break;
                    }
                    // Failed OCR hides the border, stops tracking and moves on to nextState.
                    updateTrackingBorder(false);
                    orchestrator.stopTracking();
                    presentState(nextState);
                    break;
                }
                // A repeated OCR step advances directly.
                presentState(nextState);
                break;
            case OCR_CONFIRMATION:
                setCaptureEnabled(false);
                FragmentNavigator.remove(this, OcrConfirmationFragment.class);
                presentState(nextState);
                break;
            case START_EMIRATES_NFC_COMPONENT:
                // Only on a new step: a non-null card number, birthday or expiry date from the
                // response overwrites the session value. A repeated step does nothing at all.
                if (isStateChanged()) {
                    WebSocketResponse response = responseWrapper.response;
                    if (response != null && ((StartEmiratesNfcComponentResponse) response).getData() != null) {
                        SessionConfig cardConfig = SessionConfig.getInstance();
                        String cardNumber = ((StartEmiratesNfcComponentResponse) responseWrapper.response).getData().getCardNumber();
                        if (cardNumber != null) {
                            cardConfig.cardNumber = cardNumber;
                        }
                        SessionConfig birthdayConfig = SessionConfig.getInstance();
                        String birthday = ((StartEmiratesNfcComponentResponse) responseWrapper.response).getData().getBirthday();
                        if (birthday != null) {
                            birthdayConfig.birthDate = birthday;
                        }
                        SessionConfig expiryConfig = SessionConfig.getInstance();
                        String expiryDate = ((StartEmiratesNfcComponentResponse) responseWrapper.response).getData().getExpiryDate();
                        if (expiryDate != null) {
                            expiryConfig.expiryDate = expiryDate;
                        }
                    }
                    presentState(nextState);
                }
                break;
            case SHOW_FRONT_SECURITY_INSTRUCTION:
                // Ignored once the front security capture has started. Otherwise the server's
                // timeout is stored in securityTimeoutSeconds before the next step is presented.
                if (!frontSecurityDone) {
                    SessionConfig.getInstance().securityTimeoutSeconds = ((SecurityFeatureShowFrontInstructionResponse) responseWrapper.response).getData()
                            .getTimeoutSeconds();
                    presentState(nextState);
                }
                break;
            case BACK_SECURITY_FEATURE:
            case FRONT_SECURITY_FEATURE:
                // A new security result first stops all capture work. The instruction fragment is
                // marked finished, queued service work is cancelled, and border, capture and
                // tracking are switched off.
                if (isStateChanged()) {
                    InstructionFragment instructionFragment = InstructionFragment.find(this);
                    if (instructionFragment != null) {
                        instructionFragment.securityFinished.set(true);
                    }
                    SessionService sessionService = orchestrator.service;
                    if (sessionService != null) {
                        sessionService.worker.cancelPending();
                    }
                    updateTrackingBorder(false);
                    setCaptureEnabled(false);
                    orchestrator.stopTracking();
                    setTrackingActive(false);
                    securityFeatureActive = false;
                    // A positive result shows the overlay confirmation and leaves the move to it.
                    // A negative one calls finishSecurityFeature after 5 s, and its finishing flag
                    // keeps it to a single run.
                    if (((SecurityFeatureResponse) responseWrapper.response).getData().getSecurity()) {
                        frontSecurityDone = false;
                        cornerOverlay.showConfirmation(nextState);
                        break;
                    }
                    container.postDelayed(this::finishSecurityFeature, 5000L);
                }
                break;
            case FACE_COMPARISON: {
                // A positive comparison on a new step shows the result overlay no sooner than 3000
                // ms after startTime. Example: an elapsed time of 1200 ms posts it with an 1800 ms
                // delay, and 3500 ms shows it at once.
                if (((FaceComparisonResponse) responseWrapper.response).getData().getResult() && isStateChanged()) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed <= 3000L) {
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IDnowActivity activity = IDnowActivity.this;
                                activity.faceOverlay.showResult(activity.nextState, Localizer.getString("idnow.platform.facecomparison.v2.finished"), true,
                                        IDnowActivity.this.instructionOverlayEnabled);
                            }
                        }, 3000L - elapsed);
                        break;
                    }
                    this.faceOverlay.showResult(nextState, Localizer.getString("idnow.platform.facecomparison.v2.finished"), true, instructionOverlayEnabled);
                    break;
                }
                // A failed or repeated comparison removes any visible face capture or comparison
                // fragment and moves on.
                FaceOverlayView faceOverlayView = this.faceOverlay;
                Fragment captureFragment = FaceCaptureFragment.find(faceOverlayView.activity);
                Fragment comparisonFragment = FaceComparisonFragment.find(faceOverlayView.activity);
                if (captureFragment != null && captureFragment.isVisible()) {
                    FragmentNavigator.remove(faceOverlayView.activity, FaceCaptureFragment.class);
                }
                if (comparisonFragment != null && comparisonFragment.isVisible()) {
                    FragmentNavigator.remove(faceOverlayView.activity, FaceComparisonFragment.class);
                }
                presentState(nextState);
                break;
            }
            case FACE_LOOKLEFT_IMAGE_VERIFICATION:
            case FACE_LOOKRIGHT_IMAGE_VERIFICATION: {
                WebSocketResponse webSocketResponse = responseWrapper.response;
                boolean verified;
                boolean lookRight = false;
                // Only LookLeft and LookRight responses are judged here; any other response type
                // advances directly. lookRight tells showResult which side was completed.
                if (webSocketResponse instanceof LookLeftFaceImageVerificationResponse) {
                    verified = ((LookLeftFaceImageVerificationResponse) webSocketResponse).getData().getResult();
                } else {
                    if (!(webSocketResponse instanceof LookRightFaceImageVerificationResponse)) {
                        presentState(nextState);
                        break;
                    }
                    verified = ((LookRightFaceImageVerificationResponse) webSocketResponse).getData().getResult();
                    lookRight = true;
                }
                if (verified) {
                    SessionState sessionState = nextState;
                    // The message says liveness is finished when FACE_LIVENESS comes next and that
                    // a picture was taken otherwise. Both cases use the same 3000 ms minimum since
                    // startTime.
                    final String message = Localizer.getString(sessionState != null && sessionState == SessionState.FACE_LIVENESS
                            ? "idnow.platform.liveness.v2.finished" : "idnow.platform.liveness.v2.picture.taken");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed <= 3000L) {
                        final boolean showRight = lookRight;
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IDnowActivity activity = IDnowActivity.this;
                                activity.faceOverlay.showResult(activity.nextState, message, showRight, true);
                            }
                        }, 3000L - elapsed);
                        break;
                    }
                    this.faceOverlay.showResult(nextState, message, lookRight, true);
                    break;
                }
                // A failed check moves on without showing an overlay.
                presentState(nextState);
                break;
            }
            case FACE_LIVENESS: {
                SessionState sessionState = nextState;
                // The loader stays up when PROCESSING_DATA comes next, because that step shows the
                // same loader again.
                if (sessionState != null && sessionState != SessionState.PROCESSING_DATA) {
                    overlayViews.hideLoader();
                }
                presentState(nextState);
                break;
            }
            case START_DOCUMENT_COMPONENT:
                overlayViews.reset();
                // The server's document type string and user input fields are kept for the capture
                // and data-entry fragments.
                documentType = ((StartDocumentComponentResponse) responseWrapper.response).getData().getDocumentType();
                sessionConfig.userInputFields = ((StartDocumentComponentResponse) responseWrapper.response).getData()
                        .getUserInputFields();
                presentState(nextState);
                break;
            // These instruction steps and frontal verification simply move on; their visible work
            // happens in presentState.
            case SHOW_FACE_COMPARISON_INSTRUCTION:
            case SHOW_LIVENESS_INSTRUCTION:
            case SHOW_DOCUMENT_INSTRUCTION:
            case FACE_FRONTAL_IMAGE_VERIFICATION:
                presentState(nextState);
                break;
            case SUBMIT_DOCUMENT_DATA_INPUT:
                // The fields are cleared once submitted, and the input screen is removed before
                // moving on.
                sessionConfig.userInputFields = null;
                FragmentNavigator.remove(this, DocumentFieldsFragment.class);
                setCloseVisible(false);
                presentState(nextState);
                break;
            case ADDITIONAL_DOCUMENT_IMAGE_CAPTURE:
                setTrackingActive(false);
                // Stores the response id as the additional document id;
                // DOCUMENT_IMAGE_CONFIRMATION later sends it back in a DocumentMessage.
                SessionConfig.getInstance().additionalDocumentId = String.valueOf(((AddDocumentImageCaptureResponse) responseWrapper.response).getId());
                presentState(nextState);
                overlayViews.reset();
                break;
            case DOCUMENT_IMAGE_CONFIRMATION:
                presentState(nextState);
                break;
            // The capture fragment is removed before the next step appears.
            case FINISH_DOCUMENT_COMPONENT:
                FragmentNavigator.remove(this, DocumentCaptureFragment.class);
                presentState(nextState);
                break;
            case FRONT_TRACKING_CONFIRMATION:
            case BACK_TRACKING_CONFIRMATION:
                frontSecurityDone = false;
                // Mode 3 is written by onSecurityFeatureStart, so the instruction fragment of a
                // security step is removed here.
                if (fragmentType == 3) {
                    FragmentNavigator.remove(this, InstructionFragment.class);
                }
                presentState(nextState);
                break;
            case START_NFC_COMPONENT:
                // Copies the document data and MRZ OAuth token into SessionConfig. launchNfcReader
                // builds its fallback access key from these values, and launchMrzScanner uses the
                // token.
                SessionConfig.getInstance().documentType = ((StartNfcComponentResponse) responseWrapper.response).getData().getDocumentType();
                SessionConfig.getInstance().documentNumber = ((StartNfcComponentResponse) responseWrapper.response).getData().getDocumentNumber();
                SessionConfig.getInstance().expiryDate = ((StartNfcComponentResponse) responseWrapper.response).getData().getExpiryDate();
                SessionConfig.getInstance().documentCode = ((StartNfcComponentResponse) responseWrapper.response).getData().getDocumentCode();
                SessionConfig.getInstance().issuingCountry = ((StartNfcComponentResponse) responseWrapper.response).getData().getIssuingCountry();
                SessionConfig.getInstance().birthDate = ((StartNfcComponentResponse) responseWrapper.response).getData().getBirthday();
                SessionConfig.getInstance().mrzOauthToken = ((StartNfcComponentResponse) responseWrapper.response).getData().getOauthToken();
                presentState(nextState);
                break;
            case DOCUMENT_SUPPORTS_NFC:
                presentState(nextState);
                break;
            case GENERATE_OAUTH_TOKEN:
                // This token is read by launchNfcReader for the chip-reading configuration.
                SessionConfig.getInstance().nfcOauthToken = ((GenerateOauthTokenResponse) responseWrapper.response).getData().getToken();
                presentState(nextState);
                break;
            case NFC_MRZ_SCANNING:
            case NFC_DATA_VERIFICATION:
            case EMIRATES_NFC_DATA_PROCESS: {
                // A visible NfcFragment is updated in place instead of presenting nextState. Stage
                // 3 is used when the chip-reading step ends with no NFC session id, as happens
                // after handleNfcRetry gives up; stage 2 is used otherwise.
                NfcFragment nfcFragment = NfcFragment.find(this);
                if (nfcFragment != null && nfcFragment.isVisible()) {
                    SessionState sessionState = currentState;
                    if (sessionState != null && sessionState == SessionState.NFC_DATA_VERIFICATION
                            && SessionConfig.getInstance().nfcSessionId == null) {
                        nfcFragment.stage = 3;
                        nfcFragment.state = nextState;
                        nfcFragment.refresh();
                        break;
                    }
                    nfcFragment.stage = 2;
                    nfcFragment.state = nextState;
                    nfcFragment.refresh();
                    break;
                }
                presentState(nextState);
                break;
            }
            case SHOW_FACETEC_INSTRUCTION: {
                WebSocketResponse webSocketResponse = responseWrapper.response;
                // The FaceTec session token is stored only when the response has the expected type
                // and carries data.
                if (webSocketResponse instanceof ShowFacetecInstructionResponse) {
                    AbstractWebSocketMessage instructionResponse = (ShowFacetecInstructionResponse) webSocketResponse;
                    if (instructionResponse != null && instructionResponse.getData() != null) {
                        SessionConfig.getInstance().facetecSessionToken = ((ShowFacetecInstructionResponse.Data) instructionResponse.getData())
                                .getSessionToken();
                    }
                }
                // Clears the flag set by retryState before presenting, so a FACETEC_LIVENESS step
                // that follows is judged as a normal step.
                facetecInstructionPending = false;
                if (isStateChanged()) {
                    FragmentNavigator.remove(this, FaceTecLivenessFragment.class);
                }
                presentState(nextState);
                break;
            }
            case FACETEC_LIVENESS: {
                WebSocketResponse webSocketResponse = responseWrapper.response;
                if (webSocketResponse != null && webSocketResponse instanceof FaceTecLivenessResponse) {
                    AbstractWebSocketMessage livenessResponse = (FaceTecLivenessResponse) webSocketResponse;
                    Boolean wasProcessed = ((FaceTecLivenessResponse.Data) livenessResponse.getData()).getWasProcessed();
                    String scanResultBlob = ((FaceTecLivenessResponse.Data) livenessResponse.getData()).getScanResultBlob();
                    // Only a processed scan with a result blob counts as success here.
                    if (wasProcessed != null && wasProcessed && scanResultBlob != null) {
                        FragmentNavigator.remove(this, FaceTecLivenessFragment.class);
                        // While faceTecProceedAllowed is true, the blob goes back to FaceTec
                        // through proceedToNextStep, and the returned flag is kept in
                        // controller.proceeded. The transition then happens in onActivityResult
                        // when FaceTec closes successfully. When the flag is false, the flow
                        // advances here.
                        if (faceTecProceedAllowed) {
                            FaceTecSessionController controller = faceTecController;
                            FaceTecFaceScanResultCallback callback = controller.resultCallback;
                            if (callback != null) {
                                controller.proceeded = callback.proceedToNextStep(scanResultBlob);
                            }
                            break;
                        }
                        presentState(nextState);
                        break;
                    }
                    // Rejected or unprocessed scan: proceeding is allowed again, a running
                    // liveness recording is stopped and the FaceTec scan callback is cancelled.
                    TraceLog.log("Video_selfie try again screen shown");
                    faceTecProceedAllowed = true;
                    if (SessionConfig.getInstance().recordingConfig != null && SessionConfig.getInstance().recordingConfig.getLivenessEnabled()) {
                        stopService(new Intent(this, RecorderService.class));
                    }
                    FaceTecFaceScanResultCallback callback = faceTecController.resultCallback;
                    if (callback != null) {
                        callback.cancel();
                    }
                    break;
                }
                // Any other response type for this step advances directly.
                presentState(nextState);
                break;
            }
            case BANKTRANSFER_START:
                // Shows the bank transfer start screen with the wizard key unless it is already
                // visible. In that case the method returns before approvalRetries is reset.
                if (((BankTransferStartResponse) responseWrapper.response).getData() != null) {
                    Fragment bankTransferFragment = (BankTransferStartFragment) getSupportFragmentManager().findFragmentByTag(BankTransferStartFragment.class.getSimpleName());
                    if (bankTransferFragment != null && bankTransferFragment.isVisible()) {
                        return;
                    }
                    String wizardKey = ((BankTransferStartResponse) responseWrapper.response).getData().getWizardKey();
                    Bundle bundle = new Bundle();
                    bundle.putString("session_kkey", wizardKey);
                    FragmentNavigator.show(this, IdRes.container, BankTransferStartFragment.class, bundle, true, 0, 0);
                }
                // Also reached when the response has no data, so the counter is reset in that case
                // too.
                approvalRetries = 0;
                break;
            case BANKTRANSFER_END:
                FragmentNavigator.remove(this, BankTransferStartFragment.class);
                FragmentNavigator.remove(this, BankTransferConfirmFragment.class);
                presentState(nextState);
                break;
            case ESIGNING_INPUT_MOBILE_NUMBER:
                // An invalid phone number keeps the user on the current screen and shows an error.
                if (((EsigningInputMobileNumberResponse) responseWrapper.response).getData().isValidNumber()) {
                    presentState(nextState);
                    break;
                }
                showError(Localizer.getStringOrDefault("idnow.platform.qes.contract.confirmNumber.alert.invalidPhoneNumber.message",
                        "Phone number not valid!"));
                break;
            case ESIGNING_GET_APPROVAL_PHRASES: {
                // While the consent screen is visible, further phrase responses are ignored.
                if ((EsigningConsentFragment) getSupportFragmentManager().findFragmentByTag(EsigningConsentFragment.class.getSimpleName()) != null
                        && ((EsigningConsentFragment) getSupportFragmentManager().findFragmentByTag(EsigningConsentFragment.class.getSimpleName())).isVisible()) {
                    break;
                }
                // A response with phrases builds the consent content. Null data or an empty phrase
                // list takes the retry path further down.
                if (((EsigningGetApprovalPhrasesResponse) responseWrapper.response).getData() != null
                        && !((EsigningGetApprovalPhrasesResponse) responseWrapper.response)
                        .getData().getApprovalPhrases().isEmpty()) {
                    List<EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase> esigningApprovalPhrases = ((EsigningGetApprovalPhrasesResponse) responseWrapper.response)
                            .getData().getApprovalPhrases();
                    List<EsigningGetApprovalPhrasesResponse.Data.Document> esigningApprovalDocuments = ((EsigningGetApprovalPhrasesResponse) responseWrapper.response)
                            .getData().getDocuments();
                    // The static flag lets only the first response with phrases start this work.
                    AtomicBoolean inProgress = approvalPhraseInProgress;
                    if (!inProgress.get()) {
                        inProgress.set(true);
                        QesApprovalListener qesApprovalListener = new QesApprovalListener(this);
                        // At least two phrases are required; with fewer, failure is reported to
                        // the listener and nothing else runs.
                        if (esigningApprovalPhrases.size() < 2) {
                            qesApprovalListener.onFailure();
                            break;
                        }
                        // The translated text of every phrase is stored on SessionConfig.
                        IDnowQesApprovalPhrase[] iDnowQesApprovalPhrases = new IDnowQesApprovalPhrase[esigningApprovalPhrases.size()];
                        for (int i = 0; i < esigningApprovalPhrases.size(); i++) {
                            iDnowQesApprovalPhrases[i] = new IDnowQesApprovalPhrase(esigningApprovalPhrases.get(i).getTranslatedText());
                        }
                        SessionConfig.getInstance().qesApprovalPhrases = iDnowQesApprovalPhrases;
                        // The first phrase's text has its $(gtu) and $(privacy) placeholders
                        // replaced by HTML links built from the matching link entries, and each
                        // link URL is saved. A missing entry reports failure, but the steps after
                        // it still run.
                        String translatedText = esigningApprovalPhrases.get(0).getTranslatedText();
                        Map<String, EsigningGetApprovalPhrasesResponse.Data.ApprovalLink> links = esigningApprovalPhrases.get(0).getLinks();

                        EsigningGetApprovalPhrasesResponse.Data.ApprovalLink gtuLink = links.get("gtu");
                        if (gtuLink != null) {
                            translatedText = translatedText.replace("$(gtu)", IDnowCommonUtils.buildHtmlLink(gtuLink.getTranslatedText(), gtuLink.getLink()));
                            SessionConfig.getInstance().gtuLink = gtuLink.getLink();
                        } else {
                            qesApprovalListener.onFailure();
                        }

                        EsigningGetApprovalPhrasesResponse.Data.ApprovalLink privacyLink = links.get("privacy");
                        if (privacyLink != null) {
                            translatedText = translatedText.replace("$(privacy)", IDnowCommonUtils.buildHtmlLink(privacyLink.getTranslatedText(), privacyLink.getLink()));
                            SessionConfig.getInstance().privacyLink = privacyLink.getLink();
                        } else {
                            qesApprovalListener.onFailure();
                        }

                        // The contract's base64 content goes to a SignatureDocumentLoader together
                        // with the merged text and the link label; its results reach
                        // qesApprovalListener.
                        EsigningGetApprovalPhrasesResponse.Data.ApprovalLink contractLink = links.get("signatureContract");
                        if (contractLink != null) {
                            new IDnowCommonUtils.SignatureDocumentLoader(contractLink.getBinaryBase64Content(), "qes_contract.pdf",
                                    translatedText, contractLink.getTranslatedText(), qesApprovalListener).execute(new String[0]);
                        } else {
                            qesApprovalListener.onFailure();
                        }

                        // In QES_ONLY mode, the second phrase's myData link starts a second
                        // document load.
                        if (SessionConfig.getInstance().signingMode.equals("QES_ONLY")) {
                            EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase approvalPhrase = esigningApprovalPhrases.get(1);
                            String myDataText = approvalPhrase.getTranslatedText();
                            EsigningGetApprovalPhrasesResponse.Data.ApprovalLink myDataLink = approvalPhrase.getLinks()
                                    .get("myData");
                            if (myDataLink != null) {
                                new IDnowCommonUtils.SignatureDocumentLoader(myDataLink.getBinaryBase64Content(), "qes_my_data_doc.pdf",
                                        myDataText, myDataLink.getTranslatedText(), qesApprovalListener).execute(new String[0]);
                            } else {
                                qesApprovalListener.onFailure();
                            }
                        }

                        // The first signing document, when present, is loaded as well, with empty
                        // text and label.
                        if (!ObjectChecks.isEmpty(esigningApprovalDocuments)) {
                            String binaryBase64Content = esigningApprovalDocuments.get(0).getBinaryBase64Content();
                            try {
                                new IDnowCommonUtils.SignatureDocumentLoader(binaryBase64Content, "qes_sign_doc.pdf", "", "", qesApprovalListener)
                                        .execute(new String[0]);
                            } catch (Exception e) {
                                e.getMessage();
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                // No phrases: when the consent step comes next, the session is aborted; otherwise
                // the phrases are requested again.
                SessionState sessionState = nextState;
                if (sessionState != null && sessionState == SessionState.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS) {
                    abortSession("APP_CANCELLATION_APPROVAL_PHRASE_NO_CONTRACT");
                    break;
                }
                // Example: approvalRetries goes from 0 to 10 over ten empty responses, and the
                // eleventh finds it at 10 and aborts with the retry-limit reason.
                int retries = approvalRetries;
                if (retries == 10) {
                    abortSession("APP_CANCELLATION_APPROVAL_PHRASE_RETRY_LIMIT_REACHED");
                    break;
                }
                approvalRetries = retries + 1;
                presentState(SessionState.ESIGNING_GET_APPROVAL_PHRASES);
                break;
            }
            case ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS:
                overlayViews.hideLoader();
                // Stops the SMS loader timer that retryState started.
                TraceLog.stopTimer("TS_Sending SMS loader");
                presentState(nextState);
                break;
            case ESIGNING_ENTER_OTP: {
                SessionState sessionState = nextState;
                // The OTP screen is removed only when the flow leaves this step, so a repeated
                // step keeps the same fragment.
                if (sessionState != null && sessionState != SessionState.ESIGNING_ENTER_OTP) {
                    FragmentNavigator.remove(this, EsigningOtpFragment.class);
                }
                presentState(nextState);
                break;
            }
            case ESIGNING_SIGNING_SUBMITTED:
                presentState(nextState);
                break;
            case PROCESSING_DATA: {
                SessionState sessionState = nextState;
                // The loader stays up when FINISHED comes next.
                if (sessionState != null && sessionState != SessionState.FINISHED) {
                    overlayViews.hideLoader();
                }
                presentState(nextState);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Result of CameraPermissionFragment. An abort ends the session with the given reason, and the
     * camera-denied reason asks for permission again. Otherwise FaceTec liveness is reopened when
     * it is the pending step, or the blocked flow resumes.
     */
    public final void handlePermissionResult(Boolean abort, String reason) {
        FragmentNavigator.remove(this, CameraPermissionFragment.class);
        if (abort) {
            abortSession(reason);
        } else if (reason.equals("USER_CANCELLATION_CAMERA_ACCESS_DENIED")) {
            PermissionHelper.request(this);
        } else if (nextState == SessionState.FACETEC_LIVENESS) {
            showFaceTecLiveness();
        } else {
            resumeAfterDialog();
        }
    }

    /**
     * Marks a visible, unfinished ProcessingFragment as finished. With checkPrompt true, nothing
     * happens while PromptFragment is visible; onResume calls it that way.
     */
    public final void refreshProcessingFragment(boolean checkPrompt) {
        if (checkPrompt) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(PromptFragment.class.getSimpleName());
            Fragment promptFragment;
            if (fragment != null) {
                promptFragment = (PromptFragment) fragment;
            } else {
                promptFragment = null;
            }
            if (promptFragment != null && promptFragment.isVisible()) {
                return;
            }
        }
        ProcessingFragment processingFragment = null;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ProcessingFragment.class.getSimpleName());
        if (fragment != null) {
            processingFragment = (ProcessingFragment) fragment;
        }
        if (processingFragment != null && processingFragment.isVisible() && !processingFragment.finished) {
            processingFragment.setFinished(true);
        }
    }

    /**
     * Returns true when it has scheduled a StateRunnable for nextState 1000 ms later instead of
     * presenting now. Manual capture, or a pending transitionSkipped, never defers, and the skip
     * flag is cleared along the way.
     */
    public final boolean deferStateTransition(ArrayList<SessionState> arrayList) {
        if (transitionSkipped || !AppConfig.get().isAutoCapture()) {
            transitionSkipped = false;
            return false;
        }

        SessionState sessionState = nextState;

        // Without a list, only a repeat of lastShownState is delayed; with a list, states in it
        // are delayed too. Example: under auto capture, with lastShownState FRONT_CLASSIFICATION,
        // nextState FRONT_SEGMENTATION and segmentationStates, the method returns true.
        if (sessionState == null || (sessionState != lastShownState && (arrayList == null || !arrayList.contains(sessionState)))) {
            return false;
        }

        SessionState pendingState = nextState;
        new Handler(Looper.getMainLooper()).postDelayed(new StateRunnable(this, pendingState), 1000L);
        return true;
    }

    /**
     * Shows or requests the given step. A visible dialog blocks it: redrawPending is set and
     * lastShownState stays unchanged. Null becomes PROCESS_FAILED. Every other path ends by
     * recording the state in lastShownState, so isStateChanged inside a branch still compares
     * nextState with the previous step.
     */
    public void presentState(SessionState state) {
        if (isDialogVisible()) {
            redrawPending = true;
            return;
        }
        if (state == null) {
            state = SessionState.PROCESS_FAILED;
        }
        Objects.toString(state);
        final SessionState targetState = state;
        switch (state) {
            case ENTER_OTP: {
                Fragment otpFragment = (OtpFragment) getSupportFragmentManager().findFragmentByTag(OtpFragment.class.getSimpleName());
                // The OTP screen is added only for a new step, and only when it is not already
                // showing.
                if (isStateChanged() && (otpFragment == null || !otpFragment.isVisible())) {
                    FragmentNavigator.show(this, IdRes.container, OtpFragment.class, null, true, 0, 0);
                }
                break;
            }
            case SHOW_FRONT_OCR_INSTRUCTION:
            case SHOW_BACK_OCR_INSTRUCTION:
                showOcrInstruction();
                // The OCR instruction selects the document camera in auto or manual capture mode,
                // according to AppConfig.
                if (AppConfig.get().isAutoCapture()) {
                    startCapture(true);
                    break;
                }
                startCapture(false);
                break;
            case FRONT_MANUAL_CLASSIFICATION: {
                setCaptureEnabled(false);
                // The options from front classification go into
                // ManualClassificationFragment.store, and the bundle carries only the long key it
                // returns. The fragment is added on top of the current content instead of
                // replacing it.
                Map<String, DocumentOption> options = documentOptions;
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                String manualTag = ManualClassificationFragment.TAG;
                Fragment manualFrag = supportFragmentManager.findFragmentByTag(manualTag);
                if (manualFrag != null && manualFrag.isVisible()) {
                    break;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                int containerId = IdRes.container;
                boolean isNotAllowed = feedbackPresenter.documentNotAllowed;
                Fragment manualClassificationFragment = new ManualClassificationFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("document_option_data", ManualClassificationFragment.store.put(options));
                bundle.putBoolean("document_not_allowed", isNotAllowed);
                manualClassificationFragment.setArguments(bundle);
                transaction.add(containerId, manualClassificationFragment, manualTag);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case FRONT_SEGMENTATION:
            case BACK_SEGMENTATION: {
                // Auto capture shows the capture fragment in mode 0. Manual capture refreshes the
                // instruction fragment on a new step and asks the service to run segmentation.
                if (AppConfig.get().isAutoCapture()) {
                    showDocumentCaptureFragment(state, 0);
                    break;
                }
                if (state != lastShownState) {
                    updateInstructionFragment();
                }
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case FRONT_CLASSIFICATION:
            case BACK_CLASSIFICATION: {
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case FACE_COMPARISON:
                // FACE_COMPARISON hides the close button and then falls through, sending its state
                // the same way the image capture steps do.
                setCloseVisible(false);
            case FRONT_DOCUMENT_IMAGE_CAPTURE:
            case BACK_DOCUMENT_IMAGE_CAPTURE: {
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case FRONT_OCR:
            case BACK_OCR: {
                // Manual capture refreshes the instruction fragment on a new OCR step; otherwise
                // only the mode is set to 11.
                if (isStateChanged() && !AppConfig.get().isAutoCapture()) {
                    updateInstructionFragment();
                } else {
                    fragmentType = 11;
                }
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case OCR_CONFIRMATION: {
                List<OcrResult> results = ocrResults;
                // With null or empty OCR results, the confirmation screen is skipped and the
                // results are confirmed as if the user had accepted them.
                if (results != null && !results.isEmpty()) {
                    List<OcrResult> confirmedResults = ocrResults;
                    Bundle bundle = new Bundle();
                    bundle.putLong("ocr_result_data_key", OcrConfirmationFragment.store.put(confirmedResults));
                    FragmentNavigator.show(this, IdRes.container, OcrConfirmationFragment.class, bundle, true, 0, 0);
                    break;
                }
                confirmOcrResult(true);
                break;
            }
            case START_EMIRATES_NFC_COMPONENT:
            case START_NFC_COMPONENT:
            case DOCUMENT_SUPPORTS_NFC:
            case GENERATE_OAUTH_TOKEN: {
                overlayViews.showBackground(this);
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case SHOW_FRONT_SECURITY_INSTRUCTION:
                // With security-feature recording enabled, lens 1 is selected with the third
                // switch flag set; otherwise startCapture(false) selects it without that flag.
                if (SessionConfig.getInstance().recordingConfig != null && SessionConfig.getInstance().recordingConfig.getSfEnabled()) {
                    CaptureController controller = this.captureController;
                    if (controller.needsSwitch(1, false, true)) {
                        controller.cameraConfig.lensFacing = 1;
                        controller.switchCamera(false, true);
                    }
                } else {
                    startCapture(false);
                }
                showOcrInstruction();
                break;
            case BACK_SECURITY_FEATURE:
            case FRONT_SECURITY_FEATURE:
                // Skipped once the front security capture has started. finishing is cleared so
                // finishSecurityFeature can run again for this step, and tracking restarts unless
                // securityCaptureDisabled is true.
                if (!frontSecurityDone) {
                    finishing = false;
                    securityFeatureVisible = AppConfig.get().isSecurityFeatureVisible();
                    securityFeatureActive = true;
                    StateMessage stateMessage = new StateMessage<>(state, null);
                    IDnowOrchestrator.getInstance().sendToService(stateMessage);
                    updateInstructionFragment();
                    Boolean captureDisabled = AppConfig.get().securityCaptureDisabled;
                    setTrackingActive(!(captureDisabled != null && captureDisabled));
                }
                break;
            case FACE_LOOKLEFT_IMAGE_VERIFICATION:
            case FACE_LOOKRIGHT_IMAGE_VERIFICATION:
                // startTime is the reference point for the 3000 ms minimum in the matching
                // handleResponse branch.
                startTime = System.currentTimeMillis();
                // A repeat of the same step not forced by transitionSkipped just asks the service
                // again. A new step, or one reached after manual classification, shows the status
                // fragment in mode 4.
                if (!isStateChanged() && !transitionSkipped) {
                    StateMessage stateMessage = new StateMessage<>(state, null);
                    IDnowOrchestrator.getInstance().sendToService(stateMessage);
                    break;
                }
                showStatusFragment(state, 4);
                transitionSkipped = false;
                break;
            case FACE_LIVENESS: {
                // Leaving face comparison: the comparison fragment is removed and
                // resultScreenShown is reset, so a later frontal verification adds a fresh
                // fragment.
                if (FaceComparisonFragment.find(this) != null) {
                    FragmentNavigator.remove(this, FaceComparisonFragment.class);
                    resultScreenShown.set(false);
                }
                overlayViews.showLoader("idnow.platform.sendingResults.header", "", "idnow.platform.FinishIdent.sendingResult", "");
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case START_DOCUMENT_COMPONENT:
                overlayViews.showSplash(this);
                // The state is sent 1000 ms after the splash appears; targetState is the final
                // copy the runnable can capture.
                bottomLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StateMessage stateMessage = new StateMessage<>(targetState, null);
                        IDnowOrchestrator.getInstance().sendToService(stateMessage);
                    }
                }, 1000L);
                break;
            case SHOW_FACE_COMPARISON_INSTRUCTION: {
                overlayViews.showBackground(this);
                // The overlay setting is stored in instructionOverlayEnabled for the frontal
                // verification and comparison steps. Without the overlay, the case falls through
                // to SHOW_LIVENESS_INSTRUCTION.
                Boolean overlayEnabled = AppConfig.get().instructionOverlayEnabled;
                boolean showOverlay = overlayEnabled != null && overlayEnabled;
                instructionOverlayEnabled = showOverlay;
                if (showOverlay) {
                    startFaceCapture(true);
                    setCloseVisible(false);
                    FaceCaptureFragment.show(this, 0, state);
                    break;
                }
            }
            case SHOW_LIVENESS_INSTRUCTION:
                // Selects the face camera in manual mode. A new step hides the border, sets
                // livenessShown and shows the status fragment in mode 0.
                startFaceCapture(false);
                if (isStateChanged()) {
                    updateTrackingBorder(false);
                    livenessShown = true;
                    showStatusFragment(state, 0);
                }
                break;
            case SHOW_DOCUMENT_INSTRUCTION:
                startCapture(true);
                if (isStateChanged()) {
                    showDocumentCaptureFragment(state, 2);
                }
                break;
            case FACE_FRONTAL_IMAGE_VERIFICATION: {
                // With the overlay, the capture fragment in mode 1 takes this step, and no
                // FaceStateMessage is sent from here.
                if (instructionOverlayEnabled) {
                    setCloseVisible(false);
                    FaceCaptureFragment.show(this, 1, state);
                    break;
                }
                if (isStateChanged()) {
                    // Runs only on a new step reached from a non-null step other than face
                    // comparison. The first time, FaceComparisonFragment slides in. Later, the
                    // existing fragment updates at once for a repeat of lastShownState, or
                    // otherwise after faceCompareDelay (3000 ms if unset).
                    SessionState current = currentState;
                    if (current != null && current != SessionState.FACE_COMPARISON) {
                        if (resultScreenShown.getAndSet(true)) {
                            FaceOverlayView faceOverlayView = this.faceOverlay;
                            SessionState lastState = lastShownState;
                            FaceComparisonFragment comparisonFragment = FaceComparisonFragment.find(faceOverlayView.activity);
                            if (comparisonFragment != null) {
                                if (state == lastState) {
                                    comparisonFragment.update(state, 0);
                                } else {
                                    Integer delay = AppConfig.get().faceCompareDelay;
                                    comparisonFragment.update(state, delay == null ? 3000 : delay);
                                }
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("session_state", state);
                            FragmentNavigator.show(this, IdRes.container, FaceComparisonFragment.class, bundle, true, AnimRes.slide_up, AnimRes.fade_out);
                        }
                    }
                }
                View view = container;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        FaceStateMessage faceStateMessage = new FaceStateMessage(targetState, false);
                        IDnowOrchestrator.getInstance().sendToService(faceStateMessage);
                    }
                };
                // Whether or not a fragment was shown or updated, the FaceStateMessage goes to the
                // service after faceVerificationDelayMs, or 3000 ms if that is unset.
                Integer delay = AppConfig.get().faceVerificationDelayMs;
                view.postDelayed(runnable, delay != null ? delay : 3000);
                break;
            }
            case SUBMIT_DOCUMENT_DATA_INPUT:
                setCloseVisible(false);
                if (isStateChanged()) {
                    FragmentNavigator.show(this, IdRes.container, DocumentFieldsFragment.class, null, true, AnimRes.slide_in_right, AnimRes.fade_out);
                }
                break;
            case ADDITIONAL_DOCUMENT_IMAGE_CAPTURE:
                overlayViews.reset();
                // When a capture fragment already exists in additional-capture mode,
                // onAdditionalCaptureRequested sends the state or picks the next screen. Otherwise
                // the capture fragment is shown in mode 0.
                if (isDocumentConfirmed()) {
                    onAdditionalCaptureRequested();
                    break;
                }
                showDocumentCaptureFragment(state, 0);
                break;
            case DOCUMENT_IMAGE_CONFIRMATION:
                if (isStateChanged()) {
                    // On a new step in additional-capture mode, the image is confirmed straight
                    // away with a DocumentMessage carrying the stored additional document id.
                    // Outside that mode, the capture fragment is shown in mode 1 for the user to
                    // decide.
                    if (isDocumentConfirmed()) {
                        DocumentMessage documentMessage = new DocumentMessage(nextState, SessionConfig.getInstance().additionalDocumentId, true);
                        IDnowOrchestrator.getInstance().sendToService(documentMessage);
                        break;
                    }
                    showDocumentCaptureFragment(state, 1);
                }
                break;
            case FINISH_DOCUMENT_COMPONENT: {
                DocumentCaptureFragment captureFragment = DocumentCaptureFragment.find(this);
                // A visible capture fragment shows its success state and disables its buttons. The
                // finished state goes to the service 3000 ms later, whether or not a fragment was
                // visible.
                if (captureFragment != null && captureFragment.isVisible()) {
                    if (captureFragment.additionalCapture) {
                        captureFragment.checkmarkView.setVisibility(View.VISIBLE);
                        AnimationHelper.play(captureFragment.checkmarkView, "animation_checkmark.json", RawRes.animation_checkmark);
                        captureFragment.setButtonsEnabled(false);
                    } else {
                        captureFragment.borderPaint.setColor(Theme.getColor(Theme.ThemeColor.SUCCESS_COLOR));
                        captureFragment.successAnimation.setVisibility(View.VISIBLE);
                        AnimationHelper.play(captureFragment.successAnimation, "animation_checkmark.json", RawRes.animation_checkmark);
                        captureFragment.statusText.setText(Localizer.getStringOrDefault("idnow.platform.documentcapture.v2.success.message", "Submitted"));
                        captureFragment.setButtonsEnabled(false);
                        captureFragment.retakeButton.setEnabled(false);
                        captureFragment.submitButton.setEnabled(false);
                    }
                }
                container.postDelayed(() -> dispatchState(targetState), 3000L);
                break;
            }
            case FRONT_TRACKING_CONFIRMATION:
            case BACK_TRACKING_CONFIRMATION: {
                // The tracking confirmation tells the service both the confirmed step and the
                // current one.
                TrackingMessage trackingMessage = new TrackingMessage(state, currentState);
                IDnowOrchestrator.getInstance().sendToService(trackingMessage);
                break;
            }
            case NFC_MRZ_SCANNING:
            case NFC_DATA_VERIFICATION:
                // Both ReadID steps show the plain background first; the Emirates step only shows
                // the NFC fragment.
                overlayViews.showBackground(this);
                showNfcFragment();
                break;
            case EMIRATES_NFC_DATA_PROCESS:
                showNfcFragment();
                break;
            case SHOW_FACETEC_INSTRUCTION:
                overlayViews.showBackground(this);
                startFaceCapture(false);
                // The instruction fragment is added only when none exists, visible or not.
                if (FaceTecLivenessFragment.find(this) == null) {
                    FaceTecLivenessFragment.show(this, 0, state);
                }
                break;
            case FACETEC_LIVENESS:
                // A repeated FACETEC_LIVENESS with no pending retry cancels any running FaceTec
                // callback and reopens the liveness fragment.
                if (!isStateChanged() && !facetecInstructionPending) {
                    if (faceTecActive) {
                        FaceTecSessionController controller = faceTecController;
                        if (controller != null) {
                            FaceTecFaceScanResultCallback callback = controller.resultCallback;
                            if (callback != null) {
                                callback.cancel();
                            }
                        }
                    }
                    showFaceTecLiveness();
                    break;
                }
                // A new step with liveness recording enabled shows the recording consent in mode 2
                // and marks FaceTec active, so onPause keeps the service running. onActivityResult
                // handles request code 102 by starting RecorderService and then startVideoSelfie.
                if (SessionConfig.getInstance().recordingConfig != null && SessionConfig.getInstance().recordingConfig.getLivenessEnabled()) {
                    faceTecActive = true;
                    RecordingConsentFragment.show(this, 2);
                    break;
                }
                // Without recording, FaceTec starts at once.
                startVideoSelfie();
                break;
            case BANKTRANSFER_START:
                overlayViews.showBackground(this);
                FragmentNavigator.show(this, IdRes.container, BankTransferConfirmFragment.class, null, true, 0, 0);
                break;
            case BANKTRANSFER_END: {
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case ESIGNING_INPUT_MOBILE_NUMBER:
                overlayViews.showBackground(this);
                FragmentNavigator.show(this, IdRes.container, MobileNumberFragment.class, null, true, 0, 0);
                break;
            case ESIGNING_GET_APPROVAL_PHRASES: {
                // The mobile number screen closes before the signing-data loader appears.
                FragmentNavigator.remove(this, MobileNumberFragment.class);
                overlayViews.showLoader("idnow.platform.qes.contract.loader.data.title", "Loading signing data",
                        "idnow.platform.qes.contract.loader.data.message",
                        "Please wait while we fetch the signing data. This might take a few seconds.");
                TraceLog.log("Signing data loader shown");
                TraceLog.startTimer("TS_Signing data loader");
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS:
                overlayViews.hideLoader();
                FragmentNavigator.show(this, IdRes.container, EsigningConsentFragment.class, null, true, 0, 0);
                break;
            case ESIGNING_ENTER_OTP: {
                boolean otpNotVisible = (EsigningOtpFragment) getSupportFragmentManager().findFragmentByTag(EsigningOtpFragment.class.getSimpleName()) == null
                        || !((EsigningOtpFragment) getSupportFragmentManager().findFragmentByTag(EsigningOtpFragment.class.getSimpleName())).isVisible();
                SessionState current = currentState;
                // The e-signing OTP screen is added only when arriving from a different, non-null
                // step and when it is not already showing.
                if (current != null && current != SessionState.ESIGNING_ENTER_OTP && otpNotVisible) {
                    FragmentNavigator.show(this, IdRes.container, EsigningOtpFragment.class, null, true, 0, 0);
                }
                break;
            }
            case ESIGNING_SIGNING_SUBMITTED: {
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case PROCESSING_DATA: {
                overlayViews.showBackground(this);
                setTrackingActive(false);
                overlayViews.showLoader("idnow.platform.sendingResults.header", "", "idnow.platform.FinishIdent.sendingResult", "");
                StateMessage stateMessage = new StateMessage<>(state, null);
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                break;
            }
            case FINISHED: {
                // Network callbacks are dropped and the orchestrator released before the final
                // screen. With showFinishScreen, a ProcessingFragment is shown unless already
                // visible, and the activity stays open. With a non-blank redirect message, that
                // message is shown and the result reported; otherwise the result is reported at
                // once.
                unregisterNetworkCallback();
                IDnowOrchestrator.getInstance().release();
                Boolean showResult = AppConfig.get().showFinishScreen;
                boolean resultScreen = showResult != null && showResult;
                AppConfig appConfig = AppConfig.get();
                String redirectUrl = appConfig.getMessage(appConfig.redirectLink);
                if (resultScreen) {
                    Fragment processingFragment = null;
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(ProcessingFragment.class.getSimpleName());
                    if (fragment != null) {
                        processingFragment = (ProcessingFragment) fragment;
                    }
                    if (processingFragment == null || !processingFragment.isVisible()) {
                        FragmentNavigator.show(this, IdRes.container, ProcessingFragment.class, null, true, 0, 0);
                    }
                    overlayViews.reset();
                    overlayViews.hideLoader();
                } else if (!ObjectChecks.isBlank(redirectUrl)) {
                    overlayViews.reset();
                    overlayViews.hideLoader();
                    MessageHelper.show(this, redirectUrl);
                    IDnowOrchestrator.getInstance().finishWithResult(this, new IDnowResult(IDnowResult.ResultType.FINISHED, ""));
                } else {
                    IDnowOrchestrator.getInstance().finishWithResult(this, new IDnowResult(IDnowResult.ResultType.FINISHED, ""));
                }
                TraceLog.log("Ident finshed");
                break;
            }
            case PROCESS_FAILED:
                // The service is paused before the error result is reported.
                orchestrator.pauseService();
                IDnowOrchestrator.getInstance().reportResult(this, new IDnowResult(IDnowResult.ResultType.ERROR, "E171"));
                break;
            default:
                break;
        }
        lastShownState = state;
    }

    /**
     * Replaces the container content with a DocumentCaptureFragment. The fragment gets the
     * server's document type string, the mode, the state and the selected ID document type, and
     * the change goes on the back stack.
     */
    public final void showDocumentCaptureFragment(SessionState sessionState, int fragmentType2) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = IdRes.container;
        String str = documentType;
        DocumentType documentType2 = selectedDocumentType;
        Bundle bundle = new Bundle();
        bundle.putString("document_type", str);
        bundle.putInt("fragment_type", fragmentType2);
        bundle.putSerializable("session_state", sessionState);
        bundle.putSerializable("id_document_type", documentType2);
        Fragment fragment = new DocumentCaptureFragment();
        fragment.setArguments(bundle);
        transaction.replace(containerId, fragment, DocumentCaptureFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Passes only responses with a real next state to handleResponse; a null wrapper, or a null or
     * NONE next state, is dropped.
     */
    public final void processResponse(ResponseWrapper responseWrapper) {
        if (responseWrapper != null && responseWrapper.response.getNextState() != null && responseWrapper.response.getNextState() != SessionState.NONE) {
            handleResponse(responseWrapper);
        }
    }

    /**
     * When nextState is an OCR instruction step, the position hint returns and tracking restarts
     * before the answer is sent. The OcrConfirmMessage with the user's answer is sent in every
     * case.
     */
    public void confirmOcrResult(boolean confirmed) {
        SessionState sessionState = nextState;
        if (sessionState != null
                && (sessionState == SessionState.SHOW_FRONT_OCR_INSTRUCTION || sessionState == SessionState.SHOW_BACK_OCR_INSTRUCTION)) {
            showPositionHint();
            captureController.session.restartTracking();
        }
        OcrConfirmMessage ocrConfirmMessage = new OcrConfirmMessage(nextState, confirmed);
        IDnowOrchestrator.getInstance().sendToService(ocrConfirmMessage);
    }

    /**
     * Sends a plain StateMessage. FINISH_DOCUMENT_COMPONENT posts this call after its success
     * animation.
     */
    public final void dispatchState(SessionState sessionState) {
        StateMessage stateMessage = new StateMessage<>(sessionState, null);
        IDnowOrchestrator.getInstance().sendToService(stateMessage);
    }

    /**
     * Stops any running recording and lets the orchestrator show the cancel dialog with a
     * CANCELLED result carrying the given reason.
     */
    public void onCancelled(String str) {
        TraceLog.log("Cancel at " + (nextState == null ? "" : nextState));
        stopService(new Intent(this, RecorderService.class));
        IDnowResult iDnowResult = new IDnowResult(IDnowResult.ResultType.CANCELLED, str);
        IDnowOrchestrator.getInstance().showCancelDialog(this, IdRes.container, str, iDnowResult);
    }

    /**
     * With a socket, sends an abort request carrying the session id, token and reason, then starts
     * an AbortTimer, which onDestroy cancels. Without a socket, the orchestrator cancels the ident
     * and the cancel dialog is shown at once.
     */
    public void abortSession(String reason) {
        WebSocketClient client = this.webSocketClient;

        if (client != null) {
            IdentWebSocketClient ident = (IdentWebSocketClient) client;
            Thread.currentThread().getId();
            ident.send(RequestFactory.createAbortRequest(ident.getSessionId(), ident.sessionToken, reason), null);
            abortTimer = new AbortTimer(this, 500L, 1000L, reason);
            abortTimer.start();
        } else {
            IDnowOrchestrator.getInstance().cancelIdent2(reason);
            onCancelled(reason);
        }
    }

    /**
     * Uses GONE instead of INVISIBLE, so the hidden button takes no layout space.
     */
    public final void setCloseVisible(boolean visible) {
        if (visible) {
            closeAnimation.setVisibility(View.VISIBLE);
        } else {
            closeAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * Only writes the field; no capture work starts or stops here.
     */
    public final void setCaptureEnabled(boolean enabled) {
        if (enabled) {
            captureEnabled = true;
        } else {
            captureEnabled = false;
        }
    }

    /**
     * The finishing flag makes this run at most once per security step. With security-feature
     * recording, the recording ends and an upload loader is shown instead of presenting nextState.
     */
    public final void finishSecurityFeature() {
        if (finishing) {
            return;
        }
        finishing = true;
        if (SessionConfig.getInstance().recordingConfig != null && SessionConfig.getInstance().recordingConfig.getSfEnabled()) {
            CaptureSession captureSession = captureController.session;
            if (captureSession != null) {
                captureSession.finishRecording();
            }
            overlayViews.showLoader("idnow.platform.recording.upload.loader.title", "Uploading...",
                    "idnow.platform.recording.upload.loader.message", "Please wait while uploading video...");
        } else {
            presentState(nextState);
        }
        // Both paths clear frontSecurityDone, so isTrackingState and the security branches of
        // presentState work again for a later security step.
        frontSecurityDone = false;
        if (fragmentType == 3) {
            FragmentNavigator.remove(this, InstructionFragment.class);
        }
    }

    /**
     * Retry takes precedence over redraw: with both flags set, only the retry runs now, and
     * redrawPending stays set for a later call. A retry shows queued feedback first and replays
     * lastResponse only when no feedback is left.
     */
    public final void resumeAfterDialog() {
        if (retryPending) {
            retryPending = false;
            if (feedbackPresenter.hasPending()) {
                feedbackPresenter.showNext(true);
            } else {
                processResponse(lastResponse);
            }
        } else if (redrawPending) {
            redrawPending = false;
            // Posted after 300 ms. If a dialog is still visible by then, presentState simply sets
            // redrawPending again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> dispatchCurrentState(), 300L);
        }
    }

    public final void initListeners() {
        // networkCallback is registered in onResume and dropped in onPause and at FINISHED. When a
        // network becomes available, the socket reconnects if it is not connected, and
        // networkStateListener, when set, is told on the UI thread.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                WebSocketClient client = IDnowActivity.this.webSocketClient;
                if (client != null) {
                    IdentWebSocketClient identClient = (IdentWebSocketClient) client;
                    if (!identClient.connected) {
                        identClient.connect();
                    }
                }
                IDnowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ObjectChecks.isNotNull(IDnowActivity.this.networkStateListener)) {
                            IDnowActivity.this.networkStateListener.onNetworkAvailable();
                        }
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                IDnowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ObjectChecks.isNotNull(IDnowActivity.this.networkStateListener)) {
                            IDnowActivity.this.networkStateListener.onNetworkLost();
                        }
                    }
                });
            }
        };
        // Forwards every tracker result to onTrackingResult.
        trackingListener = (size, result) -> onTrackingResult(size, result);
    }

    /**
     * Runs on the UI thread. The border shows only when asked to and when the tracker exists and
     * is tracking; capture is then switched off, and the instruction hint is hidden unless the
     * security capture has started. Otherwise the border is hidden and the hint shown again.
     */
    public final void updateTrackingBorder(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show && IDnowOrchestrator.getInstance().trackerInterface != null && IDnowOrchestrator.getInstance().trackerInterface.isTracking()) {
                    IDnowActivity activity = IDnowActivity.this;
                    if (activity.captureEnabled) {
                        IDnowActivity.storeCaptureEnabled(activity, false);
                    }
                    idCardBorder.setVisibility(View.VISIBLE);
                    if (!IDnowActivity.this.frontSecurityDone) {
                        InstructionFragment fragment = InstructionFragment.find(cornerOverlay.activity);
                        if (fragment != null && fragment.isVisible()) {
                            fragment.showHint(false);
                        }
                    }
                } else {
                    idCardBorder.setVisibility(View.GONE);
                    InstructionFragment fragment = InstructionFragment.find(cornerOverlay.activity);
                    if (fragment != null && fragment.isVisible()) {
                        fragment.showHint(true);
                    }
                }
            }
        });
    }

    /**
     * Document capture selects lens 1 and face capture selects lens 0. The camera is switched only
     * when needsSwitch reports a change for that lens and mode.
     */
    public final void startCapture(boolean autoCapture) {
        CaptureController controller = this.captureController;
        if (controller.needsSwitch(1, autoCapture, false)) {
            controller.cameraConfig.lensFacing = 1;
            controller.switchCamera(autoCapture, false);
        }
    }

    /**
     * Called when manual classification ends. It restores the overlay, restarts tracking for
     * segmentation steps, removes the confirmation fragment and replays lastResponse;
     * transitionSkipped makes that replay skip the deferral delay.
     */
    public void resumeAfterManualClassification() {
        idCardBorder.setElevation(1.0f);
        cornerOverlay.setOverlayVisible(true);
        segmentationInProgress = false;
        SessionState sessionState = nextState;
        if (sessionState != null && (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION)) {
            showPositionHint();
            captureController.session.restartTracking();
        }
        // Cleared before the replay, so messageHandler stops parking new responses from this point
        // on.
        manualClassificationRequested = false;
        FragmentNavigator.remove(this, ConfirmationFragment.class);
        transitionSkipped = true;
        processResponse(lastResponse);
    }

    /**
     * Besides selecting the face camera, this also turns capture off.
     */
    public final void startFaceCapture(boolean autoCapture) {
        CaptureController controller = this.captureController;
        if (controller.needsSwitch(0, autoCapture, false)) {
            controller.cameraConfig.lensFacing = 0;
            controller.switchCamera(autoCapture, false);
        }
        setCaptureEnabled(false);
    }

    /**
     * Tracking resumes only when a capture session exists and is not already tracking; pausing
     * only needs a session.
     */
    public void setTrackingActive(boolean active) {
        if (active) {
            CaptureController controller = this.captureController;
            CaptureSession captureSession = controller.session;
            if (captureSession != null && !captureSession.isTrackingActive()) {
                controller.session.resumeTracking();
            }
        } else {
            CaptureSession captureSession = this.captureController.session;
            if (captureSession != null) {
                captureSession.pauseTracking();
            }
        }
    }

    /**
     * True only while a DocumentCaptureFragment exists in additional-capture mode; onPause then
     * keeps the service running.
     */
    public final boolean isDocumentConfirmed() {
        DocumentCaptureFragment documentCaptureFragment = DocumentCaptureFragment.find(this);
        return documentCaptureFragment != null && documentCaptureFragment.additionalCapture;
    }

    /**
     * Example: lastShownState FRONT_OCR and nextState FRONT_OCR gives false, meaning the server
     * repeated the step.
     */
    public final boolean isStateChanged() {
        return lastShownState != nextState;
    }

    /**
     * The OCR steps and the front security step count as tracking steps, but the front security
     * step only until onSecurityFeatureStart sets frontSecurityDone.
     */
    public final boolean isTrackingState() {
        SessionState sessionState = nextState;
        return sessionState != null && (sessionState == SessionState.FRONT_OCR || sessionState == SessionState.BACK_OCR
                || sessionState == SessionState.FRONT_SECURITY_FEATURE) && !frontSecurityDone;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes 100 and 101 (ReadID) are only stored here and parsed in onResume. Code 102 is the
        // recording consent, and any other code is read as a FaceTec session result.
        if (requestCode != 100 && requestCode != 101) {
            if (requestCode == 102) {
                // On RESULT_OK (-1), RecorderService starts in the foreground with the result code
                // and intent, the consent screen closes and FaceTec starts. A refusal clears
                // faceTecActive and shows the consent fragment in mode 1.
                if (resultCode == -1) {
                    Intent recorderIntent = new Intent(this, RecorderService.class);
                    recorderIntent.putExtra("resultCode", resultCode);
                    recorderIntent.putExtra("resultIntent", intent);
                    ContextCompat.startForegroundService(this, recorderIntent);
                    FragmentNavigator.remove(this, RecordingConsentFragment.class);
                    startVideoSelfie();
                } else {
                    faceTecActive = false;
                    RecordingConsentFragment.show(this, 1);
                }
            } else {
                // FaceTec has returned, so faceTecActive and the loader are cleared. When there is
                // an intent, faceTecProceedAllowed becomes false, so a late FACETEC_LIVENESS
                // response advances the flow directly.
                faceTecActive = false;
                overlayViews.hideLoader();
                if (intent != null) {
                    faceTecProceedAllowed = false;
                    FaceTecSessionResult sessionResult = FaceTecSessionActivity.getSessionResultFromActivityResult(intent);
                    if (sessionResult != null) {
                        Objects.toString(sessionResult.getStatus());
                        // A user cancel, including one through the hardware button, resets
                        // FaceTec, reopens the liveness fragment and starts the cancel flow. A
                        // timeout resets FaceTec and reopens the fragment.
                        if (sessionResult.getStatus() != FaceTecSessionStatus.USER_CANCELLED
                                && sessionResult.getStatus() != FaceTecSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON) {
                            if (sessionResult.getStatus() == FaceTecSessionStatus.TIMEOUT) {
                                FaceTecSessionCleaner.reset();
                                showFaceTecLiveness();
                            } else {
                                // Success counts only when the controller proceeded with a scan
                                // blob. With liveness recording, the recorder stops and the upload
                                // loader stays up without presenting nextState here; otherwise
                                // nextState is presented.
                                if (sessionResult.getStatus() == FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
                                    FaceTecSessionController faceTecSessionController = faceTecController;
                                    if (faceTecSessionController != null && faceTecSessionController.proceeded) {
                                        faceTecProceedAllowed = true;
                                        TraceLog.stopTimer("TS_Video_selfie");
                                        TraceLog.log("Video_selfie finished with success");
                                        if (SessionConfig.getInstance().recordingConfig != null && SessionConfig.getInstance().recordingConfig.getLivenessEnabled()) {
                                            stopService(new Intent(this, RecorderService.class));
                                            overlayViews.showLoader("idnow.platform.recording.upload.loader.title", "Uploading...",
                                                    "idnow.platform.recording.upload.loader.message",
                                                    "Please wait while uploading video...");
                                            return;
                                        }
                                        presentState(nextState);
                                        return;
                                    }
                                }
                                // Every other status, and success without proceeding, reopens the
                                // liveness fragment for another try.
                                showFaceTecLiveness();
                            }
                        } else {
                            FaceTecSessionCleaner.reset();
                            showFaceTecLiveness();
                            finishWithCancel(this, 0);
                            TraceLog.log("Video_selfie canceled");
                        }
                    }
                }
            }
        } else {
            externalReaderActive = false;
            readerRequestCode = requestCode;
            readerResultCode = resultCode;
            readerResultIntent = intent;
            pendingActivityResult = true;
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Each fragment type receives its listener when it attaches to this activity, instead of
        // when it is created.
        if (fragment instanceof DocumentFieldsFragment) {
            ((DocumentFieldsFragment) fragment).listener = new DocumentFieldsFragment.DocumentFieldsListener() {};
        } else if (fragment instanceof OcrFieldFragment) {
            ((OcrFieldFragment) fragment).listener = this::updateDocumentField;
        } else if (fragment instanceof CameraPermissionFragment) {
            ((CameraPermissionFragment) fragment).resultListener = (abort, reason) -> handlePermissionResult(abort, reason);
        } else if (fragment instanceof AlternativeMethodFragment) {
            ((AlternativeMethodFragment) fragment).listener = new AlternativeMethodFragment.AlternativeMethodListener() {
                // Choosing another method aborts the session with its own reason. Dismissing
                // returns to FaceTec liveness when that is the pending step, and otherwise resumes
                // the blocked flow.
                @Override
                public void onTryAlternativeMethod() {
                    IDnowActivity.this.abortSession("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
                }

                @Override
                public void onDismiss() {
                    FragmentNavigator.remove(IDnowActivity.this, AlternativeMethodFragment.class);
                    IDnowActivity activity = IDnowActivity.this;
                    if (activity.nextState == SessionState.FACETEC_LIVENESS) {
                        activity.showFaceTecLiveness();
                    } else {
                        activity.resumeAfterDialog();
                    }
                }
            };
        } else if (fragment instanceof CancelDialogFragment) {
            ((CancelDialogFragment) fragment).listener = new CancelDialogFragment.CancelDialogListener() {
                // Confirming the cancel dialog aborts the session with the dialog's reason;
                // closing it resumes whatever was blocked.
                @Override
                public void onCancelConfirmed(String reason) {
                    IDnowActivity.this.abortSession(reason);
                }

                @Override
                public void onClosed() {
                    IDnowActivity.this.resumeAfterDialog();
                }
            };
        } else if (fragment instanceof FaceTecLivenessFragment) {
            // FaceTec is initialized when its fragment attaches: in development mode when no
            // production key is configured, and in production mode otherwise. FaceTecInitListener
            // receives the outcome.
            FaceTecInitListener initListener = new FaceTecInitListener(this);
            if (TextUtils.isEmpty(FaceTecSettings.productionKey)) {
                FaceTecSDK.initializeInDevelopmentMode(this, FaceTecSettings.deviceKeyId, FaceTecLicense.encryptionKey, initListener);
            } else {
                FaceTecSDK.initializeInProductionMode(this, FaceTecSettings.productionKey, FaceTecSettings.deviceKeyId,
                        FaceTecLicense.encryptionKey, initListener);
            }
            // Three customizations follow, for normal, low-light and dynamic-dimming conditions.
            // All three turn vocal guidance off, hide branding, use the theme's button colours and
            // fonts, and place the custom close icon.
            FaceTecVocalGuidanceCustomization vocalCustom = new FaceTecVocalGuidanceCustomization();
            vocalCustom.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE;
            FaceTecCustomization mainCustom = new FaceTecCustomization();
            mainCustom.vocalGuidanceCustomization = vocalCustom;
            Typeface regularTypeface = FontLoader.load(this, "regular");
            Typeface mediumTypeface = FontLoader.load(this, "medium");
            Typeface boldTypeface = FontLoader.load(this, "bold");
            int backgroundColor = ContextCompat.getColor(this, ColorRes.facetec_background);
            int textColor = ContextCompat.getColor(this, ColorRes.facetec_foreground);

            // The normal customization uses facetec_foreground for text, a white result-animation
            // foreground and the standard feedback background.
            mainCustom.getOverlayCustomization().backgroundColor = backgroundColor;
            mainCustom.getOverlayCustomization().showBrandingImage = false;
            mainCustom.getOverlayCustomization().brandingImage = 0;
            mainCustom.getGuidanceCustomization().backgroundColors = backgroundColor;
            mainCustom.getGuidanceCustomization().foregroundColor = textColor;
            mainCustom.getGuidanceCustomization().buttonTextNormalColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            mainCustom.getGuidanceCustomization().buttonBackgroundNormalColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON);
            mainCustom.getGuidanceCustomization().buttonTextHighlightColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            mainCustom.getGuidanceCustomization().buttonBackgroundHighlightColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_PRESSED);
            mainCustom.getGuidanceCustomization().buttonTextDisabledColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            mainCustom.getGuidanceCustomization().buttonBackgroundDisabledColor = Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED);
            mainCustom.getGuidanceCustomization().buttonBorderColor = 0;
            mainCustom.getGuidanceCustomization().buttonBorderWidth = 0;
            mainCustom.getGuidanceCustomization().buttonCornerRadius = AppConfig.get().getButtonCornerRadius();
            mainCustom.getGuidanceCustomization().readyScreenOvalFillColor = 0;
            mainCustom.getGuidanceCustomization().readyScreenTextBackgroundColor = textColor;
            mainCustom.getGuidanceCustomization().readyScreenTextBackgroundCornerRadius = 5;
            mainCustom.getGuidanceCustomization().retryScreenImageBorderColor = 0;
            mainCustom.getGuidanceCustomization().retryScreenImageBorderWidth = 2;
            mainCustom.getGuidanceCustomization().retryScreenImageCornerRadius = 10;
            mainCustom.getGuidanceCustomization().retryScreenOvalStrokeColor = textColor;
            mainCustom.getGuidanceCustomization().retryScreenSlideshowInterval = 2000;
            mainCustom.getGuidanceCustomization().enableRetryScreenSlideshowShuffle = true;
            mainCustom.getGuidanceCustomization().headerFont = regularTypeface;
            mainCustom.getGuidanceCustomization().subtextFont = regularTypeface;
            mainCustom.getGuidanceCustomization().buttonFont = boldTypeface;
            mainCustom.getGuidanceCustomization().readyScreenHeaderFont = mediumTypeface;
            mainCustom.getGuidanceCustomization().readyScreenSubtextFont = regularTypeface;
            mainCustom.getGuidanceCustomization().retryScreenHeaderFont = boldTypeface;
            mainCustom.getGuidanceCustomization().retryScreenSubtextFont = regularTypeface;
            mainCustom.getResultScreenCustomization().backgroundColors = backgroundColor;
            mainCustom.getResultScreenCustomization().foregroundColor = textColor;
            mainCustom.getResultScreenCustomization().activityIndicatorColor = textColor;
            mainCustom.getResultScreenCustomization().customActivityIndicatorRotationInterval = 800;
            mainCustom.getResultScreenCustomization().resultAnimationBackgroundColor = Theme.getColor(Theme.ThemeColor.SUCCESS_COLOR);
            mainCustom.getResultScreenCustomization().resultAnimationForegroundColor = Theme.getColor(Theme.ThemeColor.WHITE);
            mainCustom.getResultScreenCustomization().showUploadProgressBar = true;
            mainCustom.getResultScreenCustomization().uploadProgressTrackColor = ContextCompat.getColor(this, ColorRes.facetec_progress_track);
            mainCustom.getResultScreenCustomization().uploadProgressFillColor = Theme.getColor(Theme.ThemeColor.PRIMARY);
            mainCustom.getResultScreenCustomization().messageFont = regularTypeface;
            mainCustom.getFeedbackCustomization().backgroundColors = ContextCompat.getColor(this, ColorRes.facetec_feedback_background);
            mainCustom.getFeedbackCustomization().textColor = textColor;
            mainCustom.getFeedbackCustomization().cornerRadius = 5;
            mainCustom.getFeedbackCustomization().elevation = 10;
            mainCustom.getFeedbackCustomization().textFont = regularTypeface;
            mainCustom.getFrameCustomization().backgroundColor = backgroundColor;
            mainCustom.getFrameCustomization().borderColor = 0;
            mainCustom.getFrameCustomization().borderWidth = 0;
            mainCustom.getFrameCustomization().cornerRadius = 0;
            mainCustom.getFrameCustomization().elevation = 0;
            mainCustom.getOvalCustomization().strokeColor = textColor;
            mainCustom.getOvalCustomization().progressColor1 = Theme.getColor(Theme.ThemeColor.PRIMARY);
            mainCustom.getOvalCustomization().progressColor2 = Theme.getColor(Theme.ThemeColor.PRIMARY);
            mainCustom.getCancelButtonCustomization().customImage = DrawableRes.ic_facetec_close;
            mainCustom.getCancelButtonCustomization().setLocation(FaceTecCancelButtonCustomization.ButtonLocation.CUSTOM);
            mainCustom.getCancelButtonCustomization().setCustomLocation(new Rect(12, 12, 28, 28));
            FaceTecSDK.setCustomization(mainCustom);

            // The low-light customization differs from the normal one in four ways:
            // facetec_foreground_low_light text, a black result-animation foreground, the dimmed
            // feedback background and facetec_foreground as feedback text colour.
            FaceTecVocalGuidanceCustomization vocalCustom2 = new FaceTecVocalGuidanceCustomization();
            vocalCustom2.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE;
            FaceTecCustomization lowLightCustom = new FaceTecCustomization();
            lowLightCustom.vocalGuidanceCustomization = vocalCustom2;
            Typeface regularTypeface2 = FontLoader.load(this, "regular");
            Typeface mediumTypeface2 = FontLoader.load(this, "medium");
            Typeface boldTypeface2 = FontLoader.load(this, "bold");
            int backgroundColor2 = ContextCompat.getColor(this, ColorRes.facetec_background);
            int textColor2 = ContextCompat.getColor(this, ColorRes.facetec_foreground_low_light);

            lowLightCustom.getOverlayCustomization().backgroundColor = backgroundColor2;
            lowLightCustom.getOverlayCustomization().showBrandingImage = false;
            lowLightCustom.getOverlayCustomization().brandingImage = 0;
            lowLightCustom.getGuidanceCustomization().backgroundColors = backgroundColor2;
            lowLightCustom.getGuidanceCustomization().foregroundColor = textColor2;
            lowLightCustom.getGuidanceCustomization().buttonTextNormalColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            lowLightCustom.getGuidanceCustomization().buttonBackgroundNormalColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON);
            lowLightCustom.getGuidanceCustomization().buttonTextHighlightColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            lowLightCustom.getGuidanceCustomization().buttonBackgroundHighlightColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_PRESSED);
            lowLightCustom.getGuidanceCustomization().buttonTextDisabledColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            lowLightCustom.getGuidanceCustomization().buttonBackgroundDisabledColor = Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED);
            lowLightCustom.getGuidanceCustomization().buttonBorderColor = 0;
            lowLightCustom.getGuidanceCustomization().buttonBorderWidth = 0;
            lowLightCustom.getGuidanceCustomization().buttonCornerRadius = AppConfig.get().getButtonCornerRadius();
            lowLightCustom.getGuidanceCustomization().readyScreenOvalFillColor = 0;
            lowLightCustom.getGuidanceCustomization().readyScreenTextBackgroundColor = textColor2;
            lowLightCustom.getGuidanceCustomization().readyScreenTextBackgroundCornerRadius = 5;
            lowLightCustom.getGuidanceCustomization().retryScreenImageBorderColor = 0;
            lowLightCustom.getGuidanceCustomization().retryScreenImageBorderWidth = 2;
            lowLightCustom.getGuidanceCustomization().retryScreenImageCornerRadius = 10;
            lowLightCustom.getGuidanceCustomization().retryScreenOvalStrokeColor = textColor2;
            lowLightCustom.getGuidanceCustomization().retryScreenSlideshowInterval = 2000;
            lowLightCustom.getGuidanceCustomization().enableRetryScreenSlideshowShuffle = true;
            lowLightCustom.getGuidanceCustomization().headerFont = regularTypeface2;
            lowLightCustom.getGuidanceCustomization().subtextFont = regularTypeface2;
            lowLightCustom.getGuidanceCustomization().buttonFont = boldTypeface2;
            lowLightCustom.getGuidanceCustomization().readyScreenHeaderFont = mediumTypeface2;
            lowLightCustom.getGuidanceCustomization().readyScreenSubtextFont = regularTypeface2;
            lowLightCustom.getGuidanceCustomization().retryScreenHeaderFont = boldTypeface2;
            lowLightCustom.getGuidanceCustomization().retryScreenSubtextFont = regularTypeface2;
            lowLightCustom.getResultScreenCustomization().backgroundColors = backgroundColor2;
            lowLightCustom.getResultScreenCustomization().foregroundColor = textColor2;
            lowLightCustom.getResultScreenCustomization().activityIndicatorColor = textColor2;
            lowLightCustom.getResultScreenCustomization().customActivityIndicatorRotationInterval = 800;
            lowLightCustom.getResultScreenCustomization().resultAnimationBackgroundColor = Theme.getColor(Theme.ThemeColor.SUCCESS_COLOR);
            lowLightCustom.getResultScreenCustomization().resultAnimationForegroundColor = Theme.getColor(Theme.ThemeColor.BLACK);
            lowLightCustom.getResultScreenCustomization().showUploadProgressBar = true;
            lowLightCustom.getResultScreenCustomization().uploadProgressTrackColor = ContextCompat.getColor(this, ColorRes.facetec_progress_track);
            lowLightCustom.getResultScreenCustomization().uploadProgressFillColor = Theme.getColor(Theme.ThemeColor.PRIMARY);
            lowLightCustom.getResultScreenCustomization().messageFont = regularTypeface2;
            lowLightCustom.getFeedbackCustomization().backgroundColors = ContextCompat.getColor(this, ColorRes.facetec_feedback_background_dimmed);
            lowLightCustom.getFeedbackCustomization().textColor = ContextCompat.getColor(this, ColorRes.facetec_foreground);
            lowLightCustom.getFeedbackCustomization().cornerRadius = 5;
            lowLightCustom.getFeedbackCustomization().elevation = 10;
            lowLightCustom.getFeedbackCustomization().textFont = regularTypeface2;
            lowLightCustom.getFrameCustomization().backgroundColor = backgroundColor2;
            lowLightCustom.getFrameCustomization().borderColor = 0;
            lowLightCustom.getFrameCustomization().borderWidth = 0;
            lowLightCustom.getFrameCustomization().cornerRadius = 0;
            lowLightCustom.getFrameCustomization().elevation = 0;
            lowLightCustom.getOvalCustomization().strokeColor = textColor2;
            lowLightCustom.getOvalCustomization().progressColor1 = Theme.getColor(Theme.ThemeColor.PRIMARY);
            lowLightCustom.getOvalCustomization().progressColor2 = Theme.getColor(Theme.ThemeColor.PRIMARY);
            lowLightCustom.getCancelButtonCustomization().customImage = DrawableRes.ic_facetec_close;
            lowLightCustom.getCancelButtonCustomization().setLocation(FaceTecCancelButtonCustomization.ButtonLocation.CUSTOM);
            lowLightCustom.getCancelButtonCustomization().setCustomLocation(new Rect(12, 12, 28, 28));
            FaceTecSDK.setLowLightCustomization(lowLightCustom);

            // The dynamic-dimming customization matches the normal one except for the dimmed
            // feedback background.
            FaceTecVocalGuidanceCustomization vocalCustom3 = new FaceTecVocalGuidanceCustomization();
            vocalCustom3.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE;
            FaceTecCustomization dynamicCustom = new FaceTecCustomization();
            dynamicCustom.vocalGuidanceCustomization = vocalCustom3;
            Typeface regularTypeface3 = FontLoader.load(this, "regular");
            Typeface mediumTypeface3 = FontLoader.load(this, "medium");
            Typeface boldTypeface3 = FontLoader.load(this, "bold");
            int backgroundColor3 = ContextCompat.getColor(this, ColorRes.facetec_background);
            int textColor3 = ContextCompat.getColor(this, ColorRes.facetec_foreground);

            dynamicCustom.getOverlayCustomization().backgroundColor = backgroundColor3;
            dynamicCustom.getOverlayCustomization().showBrandingImage = false;
            dynamicCustom.getOverlayCustomization().brandingImage = 0;
            dynamicCustom.getGuidanceCustomization().backgroundColors = backgroundColor3;
            dynamicCustom.getGuidanceCustomization().foregroundColor = textColor3;
            dynamicCustom.getGuidanceCustomization().buttonTextNormalColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            dynamicCustom.getGuidanceCustomization().buttonBackgroundNormalColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON);
            dynamicCustom.getGuidanceCustomization().buttonTextHighlightColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            dynamicCustom.getGuidanceCustomization().buttonBackgroundHighlightColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_PRESSED);
            dynamicCustom.getGuidanceCustomization().buttonTextDisabledColor = Theme.getColor(Theme.ThemeColor.PRIMARY_BUTTON_TEXT);
            dynamicCustom.getGuidanceCustomization().buttonBackgroundDisabledColor = Theme.getColor(Theme.ThemeColor.BUTTON_DISABLED);
            dynamicCustom.getGuidanceCustomization().buttonBorderColor = 0;
            dynamicCustom.getGuidanceCustomization().buttonBorderWidth = 0;
            dynamicCustom.getGuidanceCustomization().buttonCornerRadius = AppConfig.get().getButtonCornerRadius();
            dynamicCustom.getGuidanceCustomization().readyScreenOvalFillColor = 0;
            dynamicCustom.getGuidanceCustomization().readyScreenTextBackgroundColor = textColor3;
            dynamicCustom.getGuidanceCustomization().readyScreenTextBackgroundCornerRadius = 5;
            dynamicCustom.getGuidanceCustomization().retryScreenImageBorderColor = 0;
            dynamicCustom.getGuidanceCustomization().retryScreenImageBorderWidth = 2;
            dynamicCustom.getGuidanceCustomization().retryScreenImageCornerRadius = 10;
            dynamicCustom.getGuidanceCustomization().retryScreenOvalStrokeColor = textColor3;
            dynamicCustom.getGuidanceCustomization().retryScreenSlideshowInterval = 2000;
            dynamicCustom.getGuidanceCustomization().enableRetryScreenSlideshowShuffle = true;
            dynamicCustom.getGuidanceCustomization().headerFont = regularTypeface3;
            dynamicCustom.getGuidanceCustomization().subtextFont = regularTypeface3;
            dynamicCustom.getGuidanceCustomization().buttonFont = boldTypeface3;
            dynamicCustom.getGuidanceCustomization().readyScreenHeaderFont = mediumTypeface3;
            dynamicCustom.getGuidanceCustomization().readyScreenSubtextFont = regularTypeface3;
            dynamicCustom.getGuidanceCustomization().retryScreenHeaderFont = boldTypeface3;
            dynamicCustom.getGuidanceCustomization().retryScreenSubtextFont = regularTypeface3;
            dynamicCustom.getResultScreenCustomization().backgroundColors = backgroundColor3;
            dynamicCustom.getResultScreenCustomization().foregroundColor = textColor3;
            dynamicCustom.getResultScreenCustomization().activityIndicatorColor = textColor3;
            dynamicCustom.getResultScreenCustomization().customActivityIndicatorRotationInterval = 800;
            dynamicCustom.getResultScreenCustomization().resultAnimationBackgroundColor = Theme.getColor(Theme.ThemeColor.SUCCESS_COLOR);
            dynamicCustom.getResultScreenCustomization().resultAnimationForegroundColor = Theme.getColor(Theme.ThemeColor.WHITE);
            dynamicCustom.getResultScreenCustomization().showUploadProgressBar = true;
            dynamicCustom.getResultScreenCustomization().uploadProgressTrackColor = ContextCompat.getColor(this, ColorRes.facetec_progress_track);
            dynamicCustom.getResultScreenCustomization().uploadProgressFillColor = Theme.getColor(Theme.ThemeColor.PRIMARY);
            dynamicCustom.getResultScreenCustomization().messageFont = regularTypeface3;
            dynamicCustom.getFeedbackCustomization().backgroundColors = ContextCompat.getColor(this, ColorRes.facetec_feedback_background_dimmed);
            dynamicCustom.getFeedbackCustomization().textColor = textColor3;
            dynamicCustom.getFeedbackCustomization().cornerRadius = 5;
            dynamicCustom.getFeedbackCustomization().elevation = 10;
            dynamicCustom.getFeedbackCustomization().textFont = regularTypeface3;
            dynamicCustom.getFrameCustomization().backgroundColor = backgroundColor3;
            dynamicCustom.getFrameCustomization().borderColor = 0;
            dynamicCustom.getFrameCustomization().borderWidth = 0;
            dynamicCustom.getFrameCustomization().cornerRadius = 0;
            dynamicCustom.getFrameCustomization().elevation = 0;
            dynamicCustom.getOvalCustomization().strokeColor = textColor3;
            dynamicCustom.getOvalCustomization().progressColor1 = Theme.getColor(Theme.ThemeColor.PRIMARY);
            dynamicCustom.getOvalCustomization().progressColor2 = Theme.getColor(Theme.ThemeColor.PRIMARY);
            dynamicCustom.getCancelButtonCustomization().customImage = DrawableRes.ic_facetec_close;
            dynamicCustom.getCancelButtonCustomization().setLocation(FaceTecCancelButtonCustomization.ButtonLocation.CUSTOM);
            dynamicCustom.getCancelButtonCustomization().setCustomLocation(new Rect(12, 12, 28, 28));
            FaceTecSDK.setDynamicDimmingCustomization(dynamicCustom);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing once the session is finished, or while a ResultFragment is visible.
        SessionState sessionState = nextState;
        if (sessionState != null && sessionState == SessionState.FINISHED) {
            return;
        }
        Fragment cancelFragment = CancelDialogFragment.find(this);
        // A visible cancel dialog is closed and the flow resumed unless cancelling is locked, in
        // which case Back is swallowed.
        if (cancelFragment != null && cancelFragment.isVisible()) {
            if (!AppConfig.get().isCancelLocked()) {
                FragmentNavigator.remove(this, CancelDialogFragment.class);
                resumeAfterDialog();
            }
            return;
        }
        Fragment exitFragment = (ExitConfirmationFragment) getSupportFragmentManager().findFragmentByTag(ExitConfirmationFragment.class.getSimpleName());
        // A visible exit confirmation is just closed.
        if (exitFragment != null && exitFragment.isVisible()) {
            FragmentNavigator.remove(this, ExitConfirmationFragment.class);
            return;
        }
        Fragment resultFragment = ResultFragment.find(this);
        if (resultFragment != null && resultFragment.isVisible()) {
            return;
        }
        // Otherwise Back starts the cancel flow, the same as the close button.
        finishWithCancel(this, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Configuration changes reach Insights only while tracing is active; an
        // IllegalStateException from it is ignored.
        if (TraceLog.insightsActiveFlag.get()) {
            try {
                Insights.sharedInstance().onConfigurationChanged(configuration);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasPermission;

        // The views are built only when the camera permission is granted and, on API 33 and later,
        // notifications are enabled. Otherwise PermissionHelper asks for permission, and
        // onRequestPermissionsResult builds the views once it is granted.
        if (checkSelfPermission("android.permission.CAMERA") == 0) {
            hasPermission = true;
            if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                hasPermission = false;
            }
        } else {
            hasPermission = false;
        }

        if (hasPermission) {
            initViews();
        } else {
            PermissionHelper.request(this);
        }

        // Theme, resultScreenShown, messageHandler and lifecyclePresenter are set after initViews,
        // so initViews must not rely on them.
        Theme.applyTheme(this);
        resultScreenShown = new AtomicBoolean();
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                // what 2 reports E170 to the orchestrator; only what 1 carries a response to
                // process.
                if (what != 1) {
                    if (what == 2) {
                        IDnowOrchestrator.getInstance()
                                .reportResult(IDnowActivity.this, new IDnowResult(IDnowResult.ResultType.ERROR, "E170"));
                    }
                    return;
                }
                ResponseWrapper response = (ResponseWrapper) msg.obj;
                lastResponse = response;
                if (response == null) {
                    return;
                }
                // A NONE next state leaves both state fields as they were, but its feedback below
                // is still queued.
                if (response.response.getNextState() != SessionState.NONE) {
                    if (lastResponse.response.getNextState() != null) {
                        nextState = lastResponse.response.getNextState();
                    }
                    SessionState responseState = lastResponse.state;
                    if (responseState != null) {
                        currentState = responseState;
                    }
                }

                FeedbackPresenter presenter = feedbackPresenter;
                ResponseWrapper feedbackResponse = lastResponse;
                if (feedbackResponse != null) {
                    WebSocketResponse webSocketResponse = feedbackResponse.response;
                    if (webSocketResponse != null) {
                        List feedbackMessages = webSocketResponse.getFeedbackMessages();
                        if (ObjectChecks.isNotNull(feedbackMessages)) {
                            // Feedback sorting: the document-not-allowed key only raises a flag. A
                            // description matching a warning key gets priority 1. Otherwise a
                            // matching confirmation key gets priority 2, plus a cancellation
                            // reason for the expired-document and underage keys. Each queued item
                            // also takes the next FeedbackPresenter.counter value.
                            for (de.valvidex.ai.websocket.core.Message feedback : (List<de.valvidex.ai.websocket.core.Message>) feedbackMessages) {
                                if (feedback.getDescriptionKey()
                                        .contains("idnow.platform.userfeedback.document.not.allowed")) {
                                    presenter.documentNotAllowed = true;
                                    continue;
                                }
                                PriorityQueue<FeedbackItem> queue = presenter.queue;
                                int priority = 0;
                                for (String warningKey : presenter.warningKeys) {
                                    if (feedback.getDescriptionKey().contains(warningKey)) {
                                        priority = 1;
                                    }
                                }
                                String cancellationReason = "";
                                if (priority == 0) {
                                    for (String confirmationKey : presenter.confirmationKeys) {
                                        if (feedback.getDescriptionKey().contains(confirmationKey)) {
                                            if (confirmationKey.equals("idnow.platform.confirmation.expiredDocument")) {
                                                cancellationReason = "USER_CANCELLATION_DOCUMENT_EXPIRED";
                                            } else if (confirmationKey.equals("idnow.platform.confirmation.underAge")) {
                                                cancellationReason = "USER_CANCELLATION_UNDERAGE";
                                            }
                                            priority = 2;
                                        }
                                    }
                                }
                                // Priority 0 is stored as 1, so warnings and plain messages share
                                // a level. Example: if confirmationKeys holds the underage key, a
                                // description containing it gives priority 2 and
                                // USER_CANCELLATION_UNDERAGE.
                                int itemPriority = priority == 0 ? 1 : priority;
                                queue.add(new FeedbackItem(itemPriority, feedback.getTitleKey(),
                                        feedback.getDescriptionKey(), feedback.getTitleParams(),
                                        feedback.getDescriptionParams(), feedback.getDisplayDuration(), cancellationReason,
                                        FeedbackPresenter.counter++));
                            }
                        }
                    }
                }

                // Queued feedback is shown before the response itself is handled. While manual
                // classification or a dialog is showing, the response is parked through
                // retryPending instead.
                if (!manualClassificationRequested && !isDialogVisible()) {
                    if (feedbackPresenter.hasPending()) {
                        feedbackPresenter.showNext(true);
                    } else {
                        processResponse(lastResponse);
                    }
                } else {
                    IDnowActivity.storeRetryPending(IDnowActivity.this, true);
                }
            }
        };
        lifecyclePresenter = new LifecyclePresenter();
    }

    @Override
    public void onDestroy() {
        // Teardown order: fonts first, then the abort timer, then the capture session (with
        // tracking paused before release), then the socket.
        FontLoader.clear();
        releaseResources();

        CountDownTimer countDownTimer = abortTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        CaptureController controller = this.captureController;
        if (controller != null) {
            CaptureSession captureSession = controller.session;
            if (captureSession != null && captureSession.isInitialized()) {
                setTrackingActive(false);
                this.captureController.session.release();
            }
        }

        WebSocketClient client = this.webSocketClient;
        if (client != null) {
            ((IdentWebSocketClient) client).disconnect();
            // Clearing the field stops networkCallback.onAvailable from reconnecting this socket.
            this.webSocketClient = null;
        }

        faceTecController = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The network callback is always dropped. The service is paused only when no additional
        // capture, ReadID activity, FaceTec session or Emirates NFC activity is active. Pausing
        // also releases the tracker's locked thread and disconnects the orchestrator's socket.
        unregisterNetworkCallback();

        if (!isDocumentConfirmed() && !externalReaderActive && !faceTecActive) {
            if (!QesSigner.active.get()) {
                WebSocketClient client = IDnowOrchestrator.getInstance().networkTask;
                IDnowOrchestrator.getInstance().pauseService();
                IDnowTrackerInterface trackerInterface = IDnowOrchestrator.getInstance().trackerInterface;

                if (trackerInterface != null) {
                    trackerInterface.releaseLockedThread();
                }
                if (client != null) {
                    ((IdentWebSocketClient) client).disconnect();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 1, any DENIED (-1) result means refusal. An empty result array leaves
        // granted true and builds the views.
        if (requestCode == 1) {
            boolean granted = true;
            for (int grantResult : grantResults) {
                if (grantResult == -1) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                TraceLog.log("Camera Access - OK");
                initViews();
                return;
            }

            TraceLog.log("Camera Access - Cancel Button");
            // The layout is set so that the container exists for CameraPermissionFragment, which
            // is shown with the camera-denied reason.
            setContentView(LayoutRes.activity_idnow);
            CameraPermissionFragment.show(this, 0, "USER_CANCELLATION_CAMERA_ACCESS_DENIED");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network callback is registered again and the orchestrator's socket reconnected; with
        // no connection, the no-internet error appears.
        registerNetworkCallback();
        CaptureController controller = this.captureController;

        if (controller != null) {
            // The corner overlay's camera state mirrors whether tracking is currently running.
            CaptureSession captureSession = controller.session;
            if (captureSession != null && captureSession.isTrackingActive()) {
                cornerOverlay.setCameraActive(true);
            } else {
                cornerOverlay.setCameraActive(false);
            }
        }

        WebSocketClient client = IDnowOrchestrator.getInstance().networkTask;
        if (client != null) {
            ((IdentWebSocketClient) client).connect();
        }

        if (!IDnowCommonUtils.isNetworkConnected(this)) {
            showError(getResources().getString(StringRes.no_internet_connection));
        }

        AtomicBoolean emiratesActive = QesSigner.active;
        // Returning from the Emirates NFC activity: the flag is cleared, and only a non-empty
        // result id updates the NFC fragment and goes to the service with nextState in a
        // ResumeStateMessage.
        if (emiratesActive.get()) {
            emiratesActive.set(false);
            String resultId = QesSigner.get().resultId;
            if (!(resultId == null ? "" : resultId).isEmpty()) {
                NfcFragment nfcFragment = NfcFragment.find(this);
                if (nfcFragment != null && nfcFragment.isVisible()) {
                    nfcFragment.onResult(nextState);
                }
                String extraKey = QesSigner.get().resultId;
                ResumeStateMessage stateMessage = new ResumeStateMessage(nextState, extraKey != null ? extraKey : "");
                IDnowOrchestrator.getInstance().sendToService(stateMessage);
            }
        } else if (pendingActivityResult) {
            // A ReadID result stored by onActivityResult is handled here once, chosen by its
            // request code.
            pendingActivityResult = false;
            int requestCode = readerRequestCode;
            if (requestCode == 100) {
                try {
                    Class<?> readIdClass = Class.forName("com.readid.core.ReadID");
                    // RESULT_OK resets the retry count. The MRZ result supplies the access key
                    // that launchNfcReader prefers, and it sets nfcChipSupported when chip support
                    // equals SUPPORTED.
                    if (readerResultCode == -1) {
                        nfcRetryCount = 0;
                        Method getResultMethod = readIdClass.getMethod("getResult", Class.forName("java.lang.Class"), Intent.class);
                        Class mrzResultClass = Class.forName("com.readid.mrz.results.MRZResult");
                        Object scanResult = getResultMethod.invoke(null, mrzResultClass, readerResultIntent);
                        if (scanResult != null) {
                            Object nfcAccessKey = mrzResultClass.getMethod("getNfcAccessKey").invoke(scanResult);
                            if (nfcAccessKey != null) {
                                SessionConfig.getInstance().nfcAccessKey = nfcAccessKey;
                            }
                            Enum nfcChipSupport = (Enum) mrzResultClass.getMethod("getNFCChipSupport").invoke(scanResult);
                            Enum supported = Enum.valueOf((Class) Class.forName("com.readid.core.results.NFCChipSupport"), "SUPPORTED");
                            if (nfcChipSupport != null && nfcChipSupport == supported) {
                                SessionConfig.getInstance().nfcChipSupported = true;
                            }
                            Object mrzData = mrzResultClass.getMethod("getMRZData").invoke(scanResult);
                            String fullMrz = (String) Class.forName("nl.innovalor.ocr.engine.mrz.MRZData")
                                    .getMethod("toString").invoke(mrzData);
                            if (nfcChipSupport != null && mrzData != null) {
                                HashMap documentInfo = new HashMap<>();
                                documentInfo.put("FullMRZ", fullMrz);
                                documentInfo.put("NFCChipSupported", NfcSupportMapper.map(nfcChipSupport));
                                TraceLog.log("ReadID MRZ Document Info");
                            }
                            // The NFC fragment is told about the result, and nextState goes to the
                            // service. A null result counts as a failed attempt.
                            NfcFragment nfcFragment = NfcFragment.find(this);
                            if (nfcFragment != null && nfcFragment.isVisible()) {
                                nfcFragment.onResult(nextState);
                            }
                            StateMessage stateMessage = new StateMessage<>(nextState, null);
                            IDnowOrchestrator.getInstance().sendToService(stateMessage);
                        } else {
                            handleNfcRetry();
                        }
                    } else if (((Map) readIdClass.getMethod("getErrors").invoke(null)).isEmpty()) {
                        launchMrzScanner();
                    } else {
                        nfcMrzStarted = false;
                        handleNfcRetry();
                    }
                    // clearAllData runs after every branch that did not throw; an exception skips
                    // it and counts an attempt.
                    readIdClass.getMethod("clearAllData").invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    handleNfcRetry();
                }
            } else if (requestCode == 101) {
                try {
                    Class<?> readIdClass = Class.forName("com.readid.core.ReadID");
                    if (readerResultCode == -1) {
                        nfcRetryCount = 0;
                        Method getResultMethod = readIdClass.getMethod("getResult", Class.forName("java.lang.Class"), Intent.class);
                        Class nfcResultClass = Class.forName("com.readid.nfc.results.NFCResult");
                        Object scanResult = getResultMethod.invoke(null, nfcResultClass, readerResultIntent);
                        if (scanResult != null) {
                            // The session id from the chip read goes to SessionConfig, where the
                            // NFC_DATA_VERIFICATION branch of handleResponse checks it. A result
                            // without a ReadID session sends nothing and counts no attempt.
                            Object readIdSession = nfcResultClass.getMethod("getReadIDSession").invoke(scanResult);
                            if (readIdSession != null) {
                                String nfcSessionId = (String) Class.forName("nl.innovalor.mrtd.model.ReadIDSession")
                                        .getMethod("getSessionId").invoke(readIdSession);
                                SessionConfig.getInstance().nfcSessionId = nfcSessionId;
                                NfcFragment nfcFragment = NfcFragment.find(this);
                                if (nfcFragment != null && nfcFragment.isVisible()) {
                                    nfcFragment.onResult(nextState);
                                }
                                StateMessage stateMessage = new StateMessage<>(nextState, null);
                                IDnowOrchestrator.getInstance().sendToService(stateMessage);
                            }
                        } else {
                            handleNfcRetry();
                        }
                    } else if (((Map) readIdClass.getMethod("getErrors").invoke(null)).isEmpty()) {
                        launchNfcReader();
                    } else {
                        nfcMrzStarted = false;
                        handleNfcRetry();
                    }
                    readIdClass.getMethod("clearAllData").invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    handleNfcRetry();
                }
            }
        }
        // Finishes a visible ProcessingFragment unless the rating prompt is showing.
        refreshProcessingFragment(true);
    }

    @Override
    public void onStart() {
        // TraceLog.onStart runs before super.onStart, while TraceLog.onStop runs after
        // super.onStop.
        TraceLog.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        TraceLog.onStop();
    }

    /**
     * Runs on the UI thread, posted from onTrackingResult. On a tracked frame in
     * FRONT_SECURITY_FEATURE, the instruction's security hint appears once unless the security
     * feature is configured as visible, and the overlay hint is shown. A lost frame hides the
     * border and, in that step, sets the overlay hint from securityFeatureVisible.
     */
    public final void updateSecurityHint() {
        if (trackingSuccessful) {
            SessionState sessionState = nextState;
            if (sessionState != null && sessionState == SessionState.FRONT_SECURITY_FEATURE) {
                Localizer.getString("idnow.platform.securityfeature.v3.message");
                if (securityFeatureActive) {
                    if (!securityFeatureVisible) {
                        InstructionFragment instructionFragment = InstructionFragment.find(cornerOverlay.activity);
                        if (instructionFragment != null && instructionFragment.isVisible()) {
                            instructionFragment.showSecurityHint();
                        }
                    }
                    // Clearing securityFeatureActive makes the hint above appear once per step;
                    // presentState sets it again for the next security step.
                    securityFeatureActive = false;
                }
                cornerOverlay.updateHint(true);
            }
        } else {
            updateTrackingBorder(false);
            SessionState sessionState = nextState;
            if (sessionState != null && sessionState == SessionState.FRONT_SECURITY_FEATURE) {
                if (securityFeatureVisible) {
                    cornerOverlay.updateHint(true);
                } else {
                    cornerOverlay.updateHint(false);
                }
            }
        }
    }

    public final void showPromptFragment() {
        // The check is needed because this call arrives after a delay, when the activity may
        // already be closing.
        if (!isFinishing() && !isDestroyed()) {
            FragmentNavigator.show(this, IdRes.container, PromptFragment.class, null, true, 0, 0);
        }
    }

    /**
     * Reached on the UI thread through onFrontSecuritySignal. With security-feature recording,
     * recording and security capture start. The first call for a step hides the border and close
     * button, sets fragmentType 3 and pauses tracking. Queued service work is cancelled on every
     * call.
     */
    public final void onSecurityFeatureStart() {
        if (SessionConfig.getInstance().recordingConfig != null && SessionConfig.getInstance().recordingConfig.getSfEnabled()) {
            CaptureSession captureSession = captureController.session;
            if (captureSession != null) {
                captureSession.startRecording();
            }
            captureController.session.startSecurityCapture();
        }
        if (!frontSecurityDone) {
            // frontSecurityDone makes isTrackingState false, so onTrackingResult stops showing the
            // border from now on.
            frontSecurityDone = true;
            idCardBorder.setVisibility(View.GONE);
            setCloseVisible(false);
            fragmentType = 3;
            CaptureSession captureSession = captureController.session;
            if (captureSession != null) {
                captureSession.pauseTracking();
            }
        }
        SessionService sessionService = orchestrator.service;
        if (sessionService != null) {
            sessionService.worker.cancelPending();
        }
    }

    /**
     * In ADDITIONAL_DOCUMENT_IMAGE_CAPTURE, the step is sent straight to the service. Otherwise,
     * on the UI thread, frontal face verification gets the status fragment in mode 2 and any other
     * step gets the capture fragment in mode 1.
     */
    public void onAdditionalCaptureRequested() {
        SessionState sessionState = nextState;
        if (sessionState != null && sessionState == SessionState.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE) {
            IDnowOrchestrator.getInstance().sendToService(new StateMessage<>(nextState, null));
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // nextState is read again inside the runnable, so it may differ from the value
                    // checked above.
                    SessionState sessionState = nextState;
                    if (sessionState != null && sessionState == SessionState.FACE_FRONTAL_IMAGE_VERIFICATION) {
                        showStatusFragment(sessionState, 2);
                    } else {
                        showDocumentCaptureFragment(sessionState, 1);
                    }
                }
            });
        }
    }

    /**
     * Counts one failed MRZ or chip-reading attempt. Below the limit (nfcRetryCount from
     * AppConfig, 2 if unset), the NFC screen or reader comes back. At the limit, the NFC session
     * id is cleared and nextState is sent as it is. Example with the default: the first failure
     * gives 1 < 2 and retries, and the second gives 2 and stops retrying.
     */
    public final void handleNfcRetry() {
        int attempts = ++nfcRetryCount;
        Integer maxRetries = AppConfig.get().nfcRetryCount;
        if (attempts < (maxRetries == null ? 2 : maxRetries)) {
            showNfcFragment();
        } else {
            SessionConfig.getInstance().nfcSessionId = null;
            NfcFragment nfcFragment = NfcFragment.find(this);
            if (nfcFragment != null && nfcFragment.isVisible()) {
                nfcFragment.onResult(nextState);
            }
            StateMessage stateMessage = new StateMessage<>(nextState, null);
            IDnowOrchestrator.getInstance().sendToService(stateMessage);
        }
    }

    public final void releaseResources() {
    }

    /**
     * Selects the face camera and shows the liveness fragment unless one is already visible.
     */
    public final void showFaceTecLiveness() {
        startFaceCapture(false);
        Fragment fragment = FaceTecLivenessFragment.find(this);
        if (fragment == null || !fragment.isVisible()) {
            FaceTecLivenessFragment.show(this, 0, SessionState.FACETEC_LIVENESS);
        }
    }

    /**
     * Shows the position text only when it is not already visible, then posts CaptureHintRunnable
     * after delayBeforeAutoCapture, or 3000 ms if that is unset.
     */
    public void showPositionHint() {
        InstructionFragment fragment = InstructionFragment.find(this);
        if (fragment != null && fragment.isVisible()) {
            View waitingTextView = fragment.waitingText;
            if (waitingTextView != null && waitingTextView.getVisibility() != View.VISIBLE) {
                fragment.waitingText.setText(Localizer.getStringOrDefault("idnow.platform.waitingMessageBeforeAutoCapture", "Position document here"));
                fragment.waitingText.setVisibility(View.VISIBLE);
                View view = fragment.waitingText;
                CaptureHintRunnable captureHint = new CaptureHintRunnable(fragment);
                Integer delay = AppConfig.get().delayBeforeAutoCapture;
                view.postDelayed(captureHint, delay == null ? 3000 : delay);
            }
        }
    }

    /**
     * Acts only on a new step. The front instruction also sets the selected type to IDCARD, while
     * the back instruction keeps the earlier choice; both use mode 10.
     */
    public final void showOcrInstruction() {
        if (isStateChanged()) {
            SessionState sessionState = nextState;
            if (sessionState != null && sessionState == SessionState.SHOW_FRONT_OCR_INSTRUCTION) {
                selectedDocumentType = DocumentType.IDCARD;
            }
            showDocumentFragment(sessionState, 10, selectedDocumentType);
        }
    }

    /**
     * MRZ scanning marks nfcMrzStarted. Chip reading after an MRZ scan launches the reader
     * directly with no fragment, which is also how handleNfcRetry retries that step. Otherwise the
     * NFC fragment is added in mode 0 unless one is already visible.
     */
    public final void showNfcFragment() {
        SessionState sessionState = nextState;
        if (sessionState != null && sessionState == SessionState.NFC_MRZ_SCANNING) {
            nfcMrzStarted = true;
        }
        if (sessionState != null && sessionState == SessionState.NFC_DATA_VERIFICATION && nfcMrzStarted) {
            launchNfcReader();
            return;
        }
        if (NfcFragment.find(this) != null && NfcFragment.find(this).isVisible()) {
            return;
        }
        SessionState currentNextState = nextState;
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 0);
        bundle.putSerializable("session_state", currentNextState);
        FragmentNavigator.show(this, IdRes.container, NfcFragment.class, bundle, true, 0, 0);
    }
}
