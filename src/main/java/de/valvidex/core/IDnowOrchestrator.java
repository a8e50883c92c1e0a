/*
 * Coordinates one identification session on Android. initialize stores the launching activity, the
 * configuration and the application context. buildStartRequest describes the device for the start
 * call, and requestResources loads the server customizations into static holders such as
 * AppConfig, Theme, CancelReasons, Localizer and FontLoader. After that, requestResources either
 * calls downloadConfigFiles directly or first starts one font download per listed font.
 * downloadConfigFiles leads to fetchQesData, which requests QES data or calls startNextActivity,
 * and a flag guards each of these stages so it runs once. Results leave through finishWithResult,
 * which tears down signer state, notifies the listener and finishes activities, while release
 * closes the socket, the tracker and the service.
 */
package de.valvidex.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import de.valvidex.core.capture.CaptureManager;
import de.valvidex.core.data.AnimationStore;
import de.valvidex.core.data.DataManager;
import de.valvidex.core.data.LocalStorage;
import de.valvidex.core.data.rest.IDnowBaseResponse;
import de.valvidex.core.data.rest.IDnowCancelRequest;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowCustomizations;
import de.valvidex.core.data.rest.IDnowEmiratesNfcResources;
import de.valvidex.core.data.rest.IDnowResources;
import de.valvidex.core.data.rest.IDnowResourcesRequest;
import de.valvidex.core.data.rest.StartBodyClientInfo;
import de.valvidex.core.data.rest.StartBodyRequest;
import de.valvidex.core.dto.SessionConfig;
import de.valvidex.core.dto.StateMessage;
import de.valvidex.core.facetec.FaceTecLicense;
import de.valvidex.core.network.IdentWebSocketClient;
import de.valvidex.core.network.NetworkClient;
import de.valvidex.core.network.RequestExecutor;
import de.valvidex.core.network.WebSocketClient;
import de.valvidex.core.nfc.NfcConfig;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.services.SessionService;
import de.valvidex.core.store.FontLoader;
import de.valvidex.core.ui.BaseActivity;
import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.core.ui.IDnowActivity;
import de.valvidex.core.ui.Theme;
import de.valvidex.core.ui.consent.IDnowPrivacyActivity;
import de.valvidex.core.ui.main.ResultFragment;
import de.valvidex.core.ui.qes.IDnowQesNameConfirmingActivity;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.CancelReasons;
import de.valvidex.core.util.Localizer;
import de.valvidex.core.util.MessageHelper;
import de.valvidex.core.util.ObjectChecks;
import de.valvidex.core.util.QesSigner;
import de.valvidex.core.util.TraceLog;
import de.valvidex.insights.Insights;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

/**
 * Holds the session state in public mutable fields that other classes read and write directly;
 * apart from the atomic flags, nothing here synchronizes access to them.
 */
public class IDnowOrchestrator {

    /**
     * Registered with the Application on the first initialize call, both directly and through a
     * LifecycleCallbackAdapter wrapping it.
     */
    public final ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker();

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    public static volatile IDnowOrchestrator instance;


    /**
     * The ident activity currently running; cleanupSession finishes it when a different activity
     * class is being closed, and finishActivity posts to its messageHandler.
     */
    public IDnowActivity activeIdentActivity;
    public CaptureManager captureManager;
    public IDnowClientInfo clientInfo;

    public DataManager data = new DataManager();
    public String identId;
    public IDnowTrackerInterface trackerInterface;
    /**
     * Declared as WebSocketClient, but release casts it to IdentWebSocketClient, so only that
     * subtype may be stored here.
     */
    public WebSocketClient networkTask;

    public boolean flowStarted;
    /**
     * Session token sent with the font, config-file and QES data requests.
     */
    public String sessionToken;

    /**
     * Static, so every reader sees the configuration from the latest initialize call;
     * buildStartRequest and cancelIdent2 dereference it without a null check, so initialize must
     * run first.
     */
    public static IDnowConfig config;
    /**
     * Application context captured in initialize; getAppContext ends the session with an error
     * while it is still null.
     */
    public static Context appContext;
    /**
     * Set by fetchResourcesForMode before each request; the resources success handler reads it to
     * decide whether to fall back to another language or give up.
     */
    public int languageMode;
    /**
     * Receives every final result from finishWithResult; while it is unset, results are delivered
     * nowhere.
     */
    public IDnowSDK.IDnowResultListener resultListener;

    /**
     * Launching activity; startNextActivity and startQesFlow start screens from it, and the cancel
     * flow shows its messages on it rather than on the activity passed in.
     */
    public Activity activity;

    public LocalStorage sessionInfo;

    /**
     * Target of sendToService, which drops messages while this is null; pauseService shuts it down
     * and release also clears it.
     */
    public SessionService service;

    public int state = 0;

    /**
     * Set once downloadConfigFiles has dispatched its work, so later calls return at once.
     */
    public boolean filesRequested;
    /**
     * Counts the config files saved so far; the success callback that brings it up to the number
     * of config file names triggers fetchQesData.
     */
    public final AtomicInteger downloadedCount = new AtomicInteger(0);

    /**
     * Makes fetchQesData send its request or navigate only once per orchestrator.
     */
    public final AtomicBoolean qesRequested = new AtomicBoolean(false);
    /**
     * Ensures that only the first HTTP error among the config file downloads is reported as E160.
     */
    public final AtomicBoolean fileErrorReported = new AtomicBoolean(false);
    /**
     * Guards the one-time lifecycle registration in initialize.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public IDnowOrchestrator() {
        // Only the first construction succeeds; once getInstance has stored an instance, any
        // further direct construction throws, which keeps every caller on the shared object.
        if (ObjectChecks.isPresent(instance)) {
            throw new RuntimeException("Use the getInstance method to get the instance of Orchestrator");
        }
    }

    @Keep
    public static IDnowOrchestrator getInstance() {
        // Double-checked locking: the outer test avoids the lock on the common path, and the inner
        // test stops two threads that both saw no instance from creating two of them.
        if (ObjectChecks.isNullOrEmpty(instance)) {
            synchronized (IDnowOrchestrator.class) {
                if (ObjectChecks.isNullOrEmpty(instance)) {
                    instance = new IDnowOrchestrator();
                }
            }
        }
        return instance;
    }

    public static Context getAppContext() {
        // When the context was never captured but an orchestrator exists, the session is ended
        // with error E180 through reportResult, and null is still returned to the caller.
        if (appContext == null && !ObjectChecks.isNullOrEmpty(instance)) {
            instance.reportResult(null, new IDnowResult(IDnowResult.ResultType.ERROR, "E180"));
        }
        return appContext;
    }

    /**
     * Returns the value it stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setFlowStarted(IDnowOrchestrator orchestrator, boolean flowStarted) {
        orchestrator.flowStarted = flowStarted;
        return flowStarted;
    }

    // QES flows start with the name confirmation screen, all others with the regular ident flow
    public static void startQesFlow(IDnowOrchestrator orchestrator) {
        String flowType = SessionConfig.getInstance().flowType;
        Boolean nameConfirmScreen = AppConfig.get().nameConfirmScreen;
        // Only an explicit false skips the name confirmation; a null setting is treated like true.
        if (nameConfirmScreen != null && !nameConfirmScreen) {
            orchestrator.startNextActivity();
        } else {
            // flowType must not be null on this path, because a switch on a null String throws
            // NullPointerException. The two QES cases differ only in their log line.
            switch (flowType) {
                case "QES_ONLY": {
                    TraceLog.log("QES only flow started");
                    Intent intent = new Intent(orchestrator.activity, IDnowQesNameConfirmingActivity.class);
                    orchestrator.activity.startActivityForResult(intent, 0);
                    break;
                }
                case "CONTRACT": {
                    TraceLog.log("QES contract flow started");
                    Intent intent = new Intent(orchestrator.activity, IDnowQesNameConfirmingActivity.class);
                    orchestrator.activity.startActivityForResult(intent, 0);
                    break;
                }
                default:
                    orchestrator.startNextActivity();
                    break;
            }
        }
    }

    /**
     * Builds the body for the session start call from the configured transaction number and a
     * snapshot of the launching activity's device state; activity and config must already be set
     * by initialize.
     */
    public final StartBodyRequest buildStartRequest() {

        StartBodyRequest startBodyRequest = new StartBodyRequest();
        startBodyRequest.setToken(config.transactionNumber);

        Activity activity = this.activity;

        // locale holds the bare language code, for example "de", while locale2 holds the full
        // Locale.toString form, for example "de_DE".
        String locale = activity.getResources().getConfiguration().locale.getLanguage();
        String locale2 = activity.getResources().getConfiguration().locale.toString();

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int worldy = size.x;
        int deviceHeight = size.y;

        // Both dimensions are sent as decimal strings, so a width of 1080 pixels becomes "1080".
        String widthOfTheDevice = String.valueOf(worldy);
        String heightOfTheDevice = String.valueOf(deviceHeight);

        // Check if flash is available for the camera
        boolean isFlashAvailable = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        NetworkInfo info1 = null;
        String connectionType;
        // The connection type is sent as the name of a constant written out as text. Wi-Fi maps to
        // one string and a connected mobile network to its subtype's name, for example LTE to
        // "TelephonyManager.NETWORK_TYPE_LTE". Everything else maps to the UNKNOWN string: no
        // manager, no active network, not connected, another transport or an unlisted subtype.
        ConnectivityManager os = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (os != null) {
            info1 = os.getActiveNetworkInfo();
        }
        if (info1 != null) {
            if (info1.isConnected()) {
                int typeInt = info1.getType();
                int subtypeInt = info1.getSubtype();
                if (typeInt == ConnectivityManager.TYPE_WIFI) connectionType = "ConnectivityManager.TYPE_WIFI";
                else if (typeInt == ConnectivityManager.TYPE_MOBILE)
                    switch (subtypeInt) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            connectionType = "TelephonyManager.NETWORK_TYPE_1xRTT";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            connectionType = "TelephonyManager.NETWORK_TYPE_CDMA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            connectionType = "TelephonyManager.NETWORK_TYPE_EDGE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            connectionType = "TelephonyManager.NETWORK_TYPE_EVDO_0";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            connectionType = "TelephonyManager.NETWORK_TYPE_EVDO_A";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            connectionType = "TelephonyManager.NETWORK_TYPE_GPRS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            connectionType = "TelephonyManager.NETWORK_TYPE_HSDPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            connectionType = "TelephonyManager.NETWORK_TYPE_HSPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            connectionType = "TelephonyManager.NETWORK_TYPE_HSUPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            connectionType = "TelephonyManager.NETWORK_TYPE_UMTS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            connectionType = "TelephonyManager.NETWORK_TYPE_EHRPD";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            connectionType = "TelephonyManager.NETWORK_TYPE_EVDO_B";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            connectionType = "TelephonyManager.NETWORK_TYPE_HSPAP";
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            connectionType = "TelephonyManager.NETWORK_TYPE_IDEN";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            connectionType = "TelephonyManager.NETWORK_TYPE_LTE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            connectionType = "TelephonyManager.NETWORK_TYPE_UNKNOWN";
                    }
                else connectionType = "TelephonyManager.NETWORK_TYPE_UNKNOWN";
            } else {
                connectionType = "TelephonyManager.NETWORK_TYPE_UNKNOWN";
            }
        } else {
            connectionType = "TelephonyManager.NETWORK_TYPE_UNKNOWN";
        }

        // The API level from Build.VERSION.SDK_INT, rendered as text.
        String os_version = android.os.Build.VERSION.SDK_INT + "";
        String app_version = "5.6.0";
        // The build version, number, compiler and the related field are always sent as empty
        // strings; only the model comes from Build.
        String os_build_version = "";
        String os_build_number = "";
        String os_build_compiler = "";
        String os_build_averversion = "";
        String os_build_model = Build.MODEL;

        // Arguments are positional and must follow the StartBodyClientInfo constructor order; the
        // SDK identifier is the prefix "ANDROIDSDK," joined to the fixed app version string.
        StartBodyClientInfo clientInfo = new StartBodyClientInfo(locale, locale2, widthOfTheDevice, heightOfTheDevice,
                "ANDROIDSDK," + app_version, os_build_version, os_build_number, os_build_compiler,
                os_build_averversion, isFlashAvailable, connectionType, os_version, os_build_model);

        startBodyRequest.setClientInfo(clientInfo);

        // The routed-session flag is only ever set to true here; when unifiedIdent is off, the
        // request keeps whatever default StartBodyRequest has.
        if (IDnowOrchestrator.config.unifiedIdent) {
            startBodyRequest.setRoutedSession(true);
        }

        // The binding key is attached only when it is non-empty; TextUtils.isEmpty treats null and
        // "" alike.
        String bindingKey = IDnowSDK.getBindingKey();
        if (!TextUtils.isEmpty(bindingKey)) {
            startBodyRequest.setBindingKey(bindingKey);
        }

        return startBodyRequest;
    }


    // Language modes: 0 = configured language, 1 = device language, 2 = English
    public static void fetchResourcesForMode(IDnowOrchestrator orchestrator, int languageMode, String transactionNo) {
        // Stores the mode before requesting, so the asynchronous success handler knows which
        // fallback step it is on; any mode outside 0 to 2 behaves like English.
        orchestrator.languageMode = languageMode;
        switch (languageMode) {
            case 0:
                orchestrator.requestResources(config.language, transactionNo);
                break;
            case 1:
                // Device default locale language, read at call time.
                String deviceLanguage = Locale.getDefault().getLanguage();
                deviceLanguage = Locale.getDefault().getLanguage();
                orchestrator.requestResources(deviceLanguage, transactionNo);
                break;
            case 2:
                orchestrator.requestResources("en", transactionNo);
                break;
            default:
                orchestrator.requestResources("en", transactionNo);
                break;
        }
    }

    /**
     * Undoes the session's side effects: resets the fonts, closes the analytics session and
     * finishes the given activity.
     */
    public final void cleanupSession(Activity activity) {

        FontLoader.reset();

        // Both insights flags are cleared before the session is ended, so a second cleanup skips
        // this block. An IllegalStateException from the analytics calls is swallowed, so the
        // activities below are still finished.
        if (TraceLog.insightsActive) {
            TraceLog.insightsActive = false;
            TraceLog.insightsActiveFlag.set(false);
            try {
                Insights.sharedInstance().sessions().endSession();
                Insights.sharedInstance().sessions().updateSession();
            } catch (IllegalStateException ignored) {
            }
        }

        if (activity != null) {
            activity.finish();
        }

        // The tracked ident activity is finished separately only when its class differs from the
        // one just finished, compared by simple name; with a null activity it is left alone and
        // stays referenced.
        if (activeIdentActivity != null && !(activity == null)
                && !activity.getClass().getSimpleName().equals(activeIdentActivity.getClass().getSimpleName())) {
            activeIdentActivity.finish();
            activeIdentActivity = null;
        }
    }

    /**
     * Either finishes at once or shows the result screen first; result must be non-null, because
     * its status code is read unconditionally.
     */
    public void showCancelDialog(final Activity activity, final int requestCode, final String reasonCode, final IDnowResult result) {

        // In unified ident, a user choosing an alternative method skips any dialog and goes
        // straight to finishWithResult, which also sets result code 7 on the activity.
        if (IDnowSDK.isUnifiedIdent() && result.getStatusCode().equals("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD")) {
            finishWithResult(activity, result);
            return;
        }

        AppConfig appConfig = AppConfig.get();
        // A null showFinishScreen counts as false, so the redirect message and the finish happen
        // immediately.
        boolean showFinishScreen = appConfig.showFinishScreen != null && appConfig.showFinishScreen;
        if (!showFinishScreen) {
            AppConfig appConfig2 = AppConfig.get();
            // The message is shown on the orchestrator's launching activity, not on the activity
            // being finished.
            MessageHelper.show(this.activity, appConfig2.getMessage(appConfig2.redirectLink));
            finishWithResult(activity, result);
        } else {
            // On this path the activity must be a BaseActivity; otherwise the cast throws
            // ClassCastException.
            BaseActivity baseActivity = (BaseActivity) activity;
            Fragment fragment = ResultFragment.find(baseActivity);

            // If the result fragment is already visible, nothing happens, so repeated cancels
            // neither stack screens nor replace the pending callback.
            if (fragment == null || !fragment.isVisible()) {

                // Static callback that holds the activity and the result until the fragment calls
                // onResult; a later cancel that reaches this point replaces it.
                ResultFragment.resultCallback = new ResultFragment.Callback() {
                    @Override
                    public void onResult() {
                        AppConfig appConfig2 = AppConfig.get();
                        MessageHelper.show(IDnowOrchestrator.this.activity, appConfig2.getMessage(appConfig2.failureUrl));

                        finishWithResult(activity, result);
                    }
                };

                // The reason code reaches the fragment only through its arguments bundle.
                Bundle args = new Bundle();
                args.putString("reason_code", reasonCode);
                FragmentNavigator.show(baseActivity, requestCode, ResultFragment.class, args, false,
                        0, 0);
            }
        }

    }

    /**
     * Single exit for results: sets the activity result for alternative-method cancellations,
     * tears down signer state, notifies the listener and then cleans up.
     */
    public final void finishWithResult(Activity activity, IDnowResult result) {

        // Only this status code sets result code 7 with a matching response_code extra; other
        // results, or a null activity, leave the activity result untouched.
        if (result.getStatusCode().equals("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD") && activity != null) {
            Intent intent = new Intent();
            intent.putExtra("response_code", 7);
            activity.setResult(7, intent);
        }

        QesSigner qesSigner = QesSigner.get();

        // The socket and the signer are driven by reflection, so any failure, including a missing
        // method, is only printed and the teardown continues.
        if (qesSigner.socket != null) {
            try {
                boolean connected = (Boolean) qesSigner.socket.getClass().getMethod("isConnected").invoke(qesSigner.socket);
                if (connected)
                    qesSigner.socket.getClass().getMethod("disconnect").invoke((qesSigner.socket));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (qesSigner.signer != null) {
            try {
                qesSigner.signer.getClass().getMethod("cleanup").invoke(qesSigner.signer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The fields and static flags are cleared even when the calls above failed, so the next
        // session starts with no socket, session, certificate or signer, and with no signing,
        // upload or verification marked as in progress.
        qesSigner.socket = null;
        qesSigner.session = null;
        qesSigner.certificate = null;
        qesSigner.signer = null;
        qesSigner.pendingData = null;
        QesSigner.signing.set(false);
        QesSigner.uploading.set(false);
        QesSigner.verifying.set(false);
        QesSigner.currentFile = null;


        // The listener hears the result before cleanupSession finishes the activities.
        IDnowSDK.IDnowResultListener resultListener = this.resultListener;
        if (resultListener != null) {
            resultListener.onIdentResult(result);
        }

        cleanupSession(activity);
    }

    /**
     * Posts the state message to the service's handler with what = 2; if either the service or its
     * handler is missing, the message is dropped without error.
     */
    public void sendToService(StateMessage message) {
        SessionService service = this.service;
        if (service != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = message;
            Handler handler = service.handler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    public void reportResult(Activity activity, final IDnowResult result) {
        // With a null activity, as every caller in this class passes, finishWithResult sets no
        // activity result and cleanupSession finishes no activity.
        TraceLog.log("IDnow SDK Error - " + result.getStatusCode());
        finishWithResult(activity, result);
    }

    public void finishActivity() {
        // Posts what = 2 to the ident activity's handler when both exist, then releases the
        // socket, tracking and service in any case.
        if (this.activeIdentActivity != null && this.activeIdentActivity.messageHandler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            this.activeIdentActivity.messageHandler.sendMessage(msg);
        }
        release();
    }

    public CaptureManager getCaptureManager() {
        return this.captureManager;
    }

    public String getToken() {
        // Unified ident sessions use their own token; otherwise the transaction number is
        // returned, or "-" when the config or its number is missing.
        if (IDnowSDK.isUnifiedIdent()) {
            return IDnowSDK.getUnifiedToken();
        }
        return config == null || config.transactionNumber == null ? "-" : config.transactionNumber;
    }


    /**
     * Fire-and-forget cancel: the success and both error callbacks ignore the outcome, so the
     * caller never learns whether the server accepted it. config must be set, because its
     * transaction number is read directly.
     */
    public void cancelIdent2(String cancelReasonCode) {

        String token = config.transactionNumber;
        String identId = this.identId;

        IDnowCancelRequest cancelRequest = new IDnowCancelRequest(cancelReasonCode);

        RequestExecutor.execute(NetworkClient.api().cancelIdent(cancelRequest, token, identId), new RequestExecutor.Callback<IDnowBaseResponse>() {
            @Override
            public void onSuccess(IDnowBaseResponse response) {
                // do nothing
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onHttpError(int code) {

            }
        });
    }

    /**
     * Initializes the orchestrator.
     *
     * @param activity Activity to launch SDK
     * @param config   SDK configuration Object
     */
    @Keep
    public void initialize(Activity activity, IDnowConfig config) {
        // Both arguments are required, and nothing is stored when either is null.
        if (config == null || activity == null) {
            throw new RuntimeException("config/activity is NOT optional!!");
        }

        // Activity, config and application context are overwritten on every call, so a later
        // initialize moves the session onto the new activity.
        this.activity = activity;
        IDnowOrchestrator.config = config;

        appContext = activity.getApplicationContext();
        IDnowOrchestrator.config = config;

        // Lifecycle registration happens only on the call that first finds the flag false, so
        // repeated initialize calls do not register the tracker again.
        if (!initialized.get()) {
            initialized.set(true);

            ActivityLifecycleTracker tracker = lifecycleTracker;
            Application app = activity.getApplication();

            tracker.register(app);
            app.registerActivityLifecycleCallbacks(new LifecycleCallbackAdapter(tracker));
        }
    }

    /**
     * Loads the server resources for the given language and transaction, applies them to the
     * static configuration holders and starts the download chain.
     */
    public final void requestResources(String language, String identId) {

        // A null or empty language falls back to the device language.
        if (ObjectChecks.isNullOrEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }

        IDnowResourcesRequest request = new IDnowResourcesRequest(identId, language);

        RequestExecutor.execute(NetworkClient.api().getResources(request), new RequestExecutor.Callback<IDnowResources>() {
            @Override
            public void onSuccess(IDnowResources response) {
                IDnowResources resources = response;
                // Three outcomes: in English mode with no messages the session ends with E130;
                // with messages the resources are applied; otherwise the request is retried in the
                // next language mode.
                if (ObjectChecks.isPresent(resources)) {

                    if (IDnowOrchestrator.this.languageMode == 2 &&
                            ObjectChecks.isNullOrEmpty(resources.getMessages())) {
                        IDnowOrchestrator.this.reportResult(null, new IDnowResult(IDnowResult.ResultType.ERROR, "E130"));

                    } else if (ObjectChecks.isPresent(resources.getMessages())) {

                        SessionConfig sessionConfig = SessionConfig.getInstance();
                        AppConfig appConfig = AppConfig.get();

                        Map<String, String> sieconfig =
                                resources.getCustomizations().getStringMap();

                        // The flags below are reset to defaults before any server key is read, so
                        // a key missing from this response does not keep a value from an earlier
                        // one. The numeric settings and enabledRatingApp are not reset, so they
                        // keep their previous values when absent.
                        appConfig.ratingAfterSuccess = appConfig.consentScreen = false;
                        appConfig.showFinishScreen = true;
                        appConfig.enableIntroScreen = true;
                        appConfig.fullFrameSecurity = appConfig.selfieSelectByUser =
                                appConfig.manualCaptureApp = false;
                        appConfig.abortReasonsVisible = appConfig.abortReasonsMandatory = true;
                        appConfig.disableFlashlight = false;
                        appConfig.retryCount = 0;
                        appConfig.redirectLink = appConfig.successUrl =
                                appConfig.failureUrl = appConfig.ratingMode = appConfig.serviceRatingUrl =
                                null;

                        appConfig.autoHideInstruction = false;
                        appConfig.nameConfirmScreen = true;
                        appConfig.finishButtonVisible = false;

                        // The platform-wide key wins over the android-specific one, which is read
                        // only when the former is absent. Boolean.valueOf yields true only for
                        // "true" in any letter case, so "yes" or "1" becomes false.
                        if (sieconfig.get("public.idnow.platform.ratingAfterSuccess") != null) {
                            appConfig.ratingAfterSuccess =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.ratingAfterSuccess"));
                        } else if (sieconfig.get("public.idnow.platform.android.ratingAfterSuccess") != null) {
                            appConfig.ratingAfterSuccess =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.android.ratingAfterSuccess"));
                        }
                        if (sieconfig.get("public.idnow.platform.consentScreen") != null) {
                            appConfig.consentScreen =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.consentScreen"));
                        }
                        // Integer.valueOf throws NumberFormatException on a non-numeric value, and
                        // the exception leaves this callback; the same holds for every numeric key
                        // below.
                        if (sieconfig.get("public.idnow.platform.rating.waitingtime") != null) {
                            appConfig.ratingWaitingTime =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.rating.waitingtime"));
                        }

                        if (sieconfig.get("public.idnow.platform.liveness.turningface.waitingtime") != null) {
                            appConfig.turningFaceWaitingTime =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.liveness.turningface.waitingtime"));
                        }
                        if (sieconfig.get("public.idnow.platform.showFinishScreen") != null) {
                            appConfig.showFinishScreen =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.showFinishScreen"));
                        }
                        if (sieconfig.get("public.idnow.platform.imageQuality") != null) {
                            appConfig.imageQuality =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.imageQuality"));
                        }
                        if (sieconfig.get("public.idnow.platform.session.timeout") != null) {
                            Integer.valueOf(sieconfig.get("public.idnow.platform.session.timeout"));
                        }
                        if (sieconfig.get("public.idnow.platform.button.corner.radius") != null) {
                            appConfig.buttonCornerRadius =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.button.corner.radius"));
                        }
                        if (sieconfig.get("public.idnow.platform.enableIntroScreen") != null) {
                            appConfig.enableIntroScreen =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.enableIntroScreen"));
                        }
                        if (sieconfig.get("public.idnow.platform.isFullFrameForSecurityFeature") != null) {
                            appConfig.fullFrameSecurity =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.isFullFrameForSecurityFeature"));
                        }
                        if (sieconfig.get("public.idnow.platform.facecomparison.first.image.delay") != null) {
                            appConfig.faceCompareDelay =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.facecomparison.first.image.delay"));
                        }
                        if (sieconfig.get("public.idnow.platform.shouldSelfieSelectByUser") != null) {
                            appConfig.selfieSelectByUser =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.shouldSelfieSelectByUser"));
                        }
                        if (sieconfig.get("public.idnow.platform.enableManualCaptureApp") != null) {
                            appConfig.manualCaptureApp =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.enableManualCaptureApp"));
                        }
                        if (sieconfig.get("public.idnow.platform.userAbort.reasons.visible") != null) {
                            appConfig.abortReasonsVisible =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.userAbort.reasons.visible"));
                        }
                        if (sieconfig.get("public.idnow.platform.userAbort.reasons.mandatory") != null) {
                            appConfig.abortReasonsMandatory =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.userAbort.reasons.mandatory"));
                        }
                        if (sieconfig.get("public.idnow.platform.security.feature.disable.flashlight") != null) {
                            appConfig.disableFlashlight =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.security.feature.disable.flashlight"));
                        }
                        // Stored in a static field of AppConfig rather than on the shared
                        // AppConfig instance.
                        if (sieconfig.get("public.idnow.platform.android.enabledRatingApp") != null) {
                            AppConfig.enabledRatingApp = sieconfig.get("public.idnow.platform.android.enabledRatingApp");
                        }
                        if (sieconfig.get("public.idnow.platform.delayBeforeAutoCaptureApp") != null) {
                            appConfig.delayBeforeAutoCapture =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.delayBeforeAutoCaptureApp"));
                        }
                        if (sieconfig.get("public.idnow.platform.redirectLink") != null) {
                            appConfig.redirectLink = sieconfig.get("public.idnow.platform.redirectLink");
                        }

                        if (sieconfig.get("public.idnow.platform.app.finishScreenButtonvisible") != null) {
                            appConfig.finishButtonVisible =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.app.finishScreenButtonvisible"));
                        }
                        if (sieconfig.get("public.android.successURL") != null) {
                            appConfig.successUrl = sieconfig.get("public.android.successURL");
                        }
                        if (sieconfig.get("public.android.failureURL") != null) {
                            // The cancel flow's result callback later looks up a message through
                            // this value.
                            appConfig.failureUrl = sieconfig.get("public.android.failureURL");
                        }
                        if (sieconfig.get("public.idnow.platform.app.delayBeforeUrlAutoRedirect") != null) {
                            appConfig.urlRedirectDelay =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.app.delayBeforeUrlAutoRedirect"));
                        }
                        if (sieconfig.get("public.idnow.platform.app.reconnectTimeout") != null) {
                            appConfig.reconnectTimeout =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.app.reconnectTimeout"));
                        }
                        if (sieconfig.get("public.idnow.platform.app.nfcRetryCount") != null) {
                            appConfig.nfcRetryCount =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.app.nfcRetryCount"));
                        }
                        if (sieconfig.get("public.idnow.platform.app.NameConfirmScreen") != null) {
                            appConfig.nameConfirmScreen =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.app.NameConfirmScreen"));
                        }
                        if (sieconfig.get("public.idnow.platform.app.autoHideInstruction") != null) {
                            appConfig.autoHideInstruction =
                                    Boolean.valueOf(sieconfig.get("public.idnow.platform.app.autoHideInstruction"));
                        }
                        if (sieconfig.get("public.idnow.platform.app.instructionShowTime") != null) {
                            appConfig.instructionShowTime =
                                    Integer.valueOf(sieconfig.get("public.idnow.platform.app.instructionShowTime"));
                        }
                        if (sieconfig.get("public.idnow.platform.android.enabledRatingMode") != null) {
                            appConfig.ratingMode = sieconfig.get("public.idnow.platform.android.enabledRatingMode");
                        }
                        if (sieconfig.get("public.idnow.platform.android.serviceRatingURL") != null) {
                            appConfig.serviceRatingUrl =
                                    sieconfig.get("public.idnow.platform.android.serviceRatingURL");
                        }

                        // The same string map feeds both the settings above and the theme colors;
                        // any key that matches a theme color's key, ignoring case, is parsed as a
                        // color.
                        Map<String, String> colorMap = resources.getCustomizations().getStringMap();
                        // Colors restart from the defaults on each call, and every color type
                        // counts as unset until the server supplies a valid value for it.
                        Theme.colors = new HashMap<>();
                        Theme.colors.putAll(Theme.defaultColors);
                        Theme.unsetColors = new ArrayList<>(EnumSet.allOf(Theme.ThemeColor.class));
                        for (String key : colorMap.keySet()) {
                            Theme.ThemeColor matchedType = null;
                            for (Theme.ThemeColor type : Theme.ThemeColor.values()) {
                                if (type.key.equalsIgnoreCase(key)) {
                                    matchedType = type;
                                    break;
                                }
                            }
                            if (matchedType != null) {
                                String colorValue = colorMap.get(key);
                                if (colorValue != null) {
                                    try {
                                        // Color.parseColor accepts forms such as "#RRGGBB" and
                                        // "#AARRGGBB". An unparsable value throws
                                        // IllegalArgumentException, which is printed, and the type
                                        // stays unset so its fallback applies below.
                                        Theme.setColor(matchedType, Color.parseColor(colorValue.trim()));
                                        Theme.unsetColors.remove(matchedType);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Primary dark is the primary color darkened to 80%
                        int primary = Theme.getColor(Theme.ThemeColor.PRIMARY);
                        // Example: primary 0xFF3366CC gives red 51, green 102 and blue 204.
                        // Multiplied by 0.8 and truncated, these become 40, 81 and 163, and alpha
                        // is kept, so PRIMARY_DARK becomes 0xFF2851A3.
                        int alpha = Color.alpha(primary);
                        int red = Color.red(primary);
                        int green = Color.green(primary);
                        int blue = Color.blue(primary);
                        Theme.setColor(Theme.ThemeColor.PRIMARY_DARK,
                                Color.argb(alpha, Math.max((int) (red * 0.8F), 0), Math.max((int) (green * 0.8F), 0),
                                        Math.max((int) (blue * 0.8F), 0)));

                        // Colors not sent by the server take the color of their fallback type
                        for (Theme.ThemeColor type : Theme.unsetColors) {
                            // Fallbacks read each color's current value, so a type that falls back
                            // to PRIMARY_DARK gets the darkened value. If PRIMARY_DARK itself was
                            // not sent and has a fallback entry, that entry overwrites the
                            // darkened value.
                            if (Theme.fallbackColors.containsKey(type)) {
                                Theme.ThemeColor fallback = Theme.fallbackColors.get(type);
                                if (fallback != null) {
                                    Theme.setColor(type, Theme.getColor(fallback));
                                }
                            }
                        }
                        Theme.unsetColors.clear();

                        IDnowCustomizations customizations = resources.
                                getCustomizations();
                        // Every category list is then replaced by the matching list from the
                        // customizations.
                        CancelReasons.genericCancelReasons = new ArrayList<>();
                        CancelReasons.ocrCancelReasons = new ArrayList<>();
                        CancelReasons.securityCancelReasons = new ArrayList<>();
                        CancelReasons.livenessCancelReasons = new ArrayList<>();
                        CancelReasons.utilityBillCancelReasons = new ArrayList<>();
                        CancelReasons.nfcCancelReasons = new ArrayList<>();
                        CancelReasons.esigningCancelReasons = new ArrayList<>();
                        CancelReasons.bankTransferCancelReasons = new ArrayList<>();
                        CancelReasons.otpAuthCancelReasons = new ArrayList<>();
                        CancelReasons.contextualCancelReasons = new ArrayList<>();
                        CancelReasons.genericCancelReasons = customizations.getGenericCancelReasons();
                        CancelReasons.ocrCancelReasons = customizations.getOcrCancelReasons();
                        CancelReasons.securityCancelReasons = customizations.getSecurityCancelReasons();
                        CancelReasons.livenessCancelReasons = customizations.getLivenessCancelReasons();
                        CancelReasons.utilityBillCancelReasons = customizations.getUtilitybillCancelReasons();
                        CancelReasons.nfcCancelReasons = customizations.getNfcCancelReasons();
                        CancelReasons.esigningCancelReasons = customizations.getEsigningCancelReasons();
                        CancelReasons.bankTransferCancelReasons = customizations.getBanktransferCancelReasons();
                        CancelReasons.otpAuthCancelReasons = customizations.getOtpauthCancelReasons();
                        CancelReasons.contextualCancelReasons = customizations.getContextualCancelReasons();

                        // Localizer reads its texts from this messages map.
                        Localizer.messages = resources.getMessages();

                        // The license fields are updated only when the response carries a license
                        // map; otherwise their previous values stay.
                        Map<String, String> faceTec = resources.getFacetecLicense();
                        if (faceTec != null) {
                            FaceTecLicense.deviceLicenseId =
                                    faceTec.get("device.license.identifier");
                            FaceTecLicense.licenseText = faceTec.get("license.txt");
                        }

                        Map<String, String> nfc = resources.getReadidNfc();
                        if (nfc != null) {
                            NfcConfig.readidBaseUrl = nfc.get("readid_base_url");
                        }

                        QesSigner positioner = QesSigner.get();
                        IDnowEmiratesNfcResources emiratesNfcResources = resources.getEmiratesNfcResources();
                        // Without a list of config file names this NFC variant is switched off,
                        // and configFileNames is left as it was.
                        if (emiratesNfcResources != null && emiratesNfcResources.getConfigFileNames() != null) {
                            positioner.emiratesNfcEnabled = emiratesNfcResources.isEnabled();
                            positioner.configFileNames = emiratesNfcResources.getConfigFileNames();
                        } else {
                            positioner.emiratesNfcEnabled = false;
                        }

                        // Left unchanged when no versions map is sent; the entry is cast to
                        // String, so a value of another type throws ClassCastException.
                        if (resources.getVersions() != null) {
                            // Server websocket protocol version
                            sessionConfig.websocketVersion = (String) resources.getVersions()
                                    .get("server.websocket.version");
                        }

                        sessionConfig.introItems = resources.getIntroItemDatas();
                        AnimationStore.animations = resources.getAnimations();

                        List<String> fonts = resources.getFonts();
                        FontLoader.fontStyles.add("bold");
                        FontLoader.fontStyles.add("regular");
                        FontLoader.fontStyles.add("thin");
                        FontLoader.fontStyles.add("light");
                        FontLoader.fontStyles.add("medium");
                        // For each font name, the first style found in the order bold, thin,
                        // regular, light, medium wins, so "X-boldlight" counts as bold. A later
                        // font of the same style overwrites the earlier entry, and a name with
                        // none of these styles maps "default" to an empty string.
                        if (!ObjectChecks.isEmpty(fonts)) {
                            FontLoader.fontNames = fonts;
                            for (String font : fonts) {
                                if (font.contains("bold")) {
                                    FontLoader.fontFiles.put("bold", font);
                                } else if (font.contains("thin")) {
                                    FontLoader.fontFiles.put("thin", font);
                                } else if (font.contains("regular")) {
                                    FontLoader.fontFiles.put("regular", font);
                                } else if (font.contains("light")) {
                                    FontLoader.fontFiles.put("light", font);
                                } else if (font.contains("medium")) {
                                    FontLoader.fontFiles.put("medium", font);
                                } else {
                                    FontLoader.fontFiles.put("default", "");
                                }
                            }
                        }

                        // Recording settings are taken as sent, including null when the response
                        // has none.
                        sessionConfig.recordingConfig = resources.getRecording();

                        IDnowOrchestrator orch2 = IDnowOrchestrator.this;
                        List<String> fontNames = resources.getFonts();

                        // Without fonts the chain moves straight to downloadConfigFiles; otherwise
                        // one request per font is sent with the session token, and
                        // FontDownloadCallback receives the name along with the whole list.
                        if (ObjectChecks.isEmpty(fontNames)) {
                            orch2.downloadConfigFiles();
                        } else {
                            for (String name : fontNames) {
                                String token = orch2.sessionToken;
                                FontDownloadCallback fontCallback = new FontDownloadCallback(orch2, name, fontNames);
                                RequestExecutor.execute(NetworkClient.api().getFont(token, name), fontCallback);
                            }
                        }

                    } else {
                        IDnowOrchestrator orch3 = IDnowOrchestrator.this;
                        // Mode 0 falls back to the device language (mode 1) and any other mode to
                        // English (mode 2), always for the same transaction.
                        int mode = orch3.languageMode == 0 ? 1 : 2;
                        IDnowOrchestrator.fetchResourcesForMode(orch3, mode, identId);
                    }
                } else {
                    // A missing response body ends the session with E130, as an HTTP error does; a
                    // network failure uses E131 instead.
                    IDnowOrchestrator.reportError(IDnowOrchestrator.this, "E130");
                }
            }

            @Override
            public void onNetworkError() {

                IDnowOrchestrator.reportError(IDnowOrchestrator.this, "E131");

            }

            @Override
            public void onHttpError(int code) {
                IDnowOrchestrator.reportError(IDnowOrchestrator.this, "E130");
            }
        });
    }

    public static void reportError(IDnowOrchestrator orch, String errorCode) {

        // Reports only when an application context exists; when it is null, getAppContext has
        // already ended the session with E180 if an orchestrator exists, and the given code is
        // never reported.
        if (getAppContext() != null) { // Safe check.
            IDnowResult result = new IDnowResult(IDnowResult.ResultType.ERROR, errorCode);
            orch.reportResult(null, result);
        }

    }

    /**
     * Copies the response body into the app's files directory as the font name plus ".otf" and
     * returns true on success. Any Exception, including a null app context or a failing close,
     * yields false; an Error is rethrown after the streams are closed.
     */
    public final boolean saveFontFile(ResponseBody body, String fontName) {

        try {
            File folder = new File(getAppContext().getFilesDir(), "/" + fontName + ".otf");
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(folder);
                while (true) {
                    // read returns -1 at the end of the stream, and each pass writes exactly the
                    // bytes read, so a short final chunk of, say, 1000 bytes is not padded to
                    // 4096.
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                inputStream.close();
                outputStream.close();
                return true;
            } catch (Exception e) {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                return false;
            } catch (Throwable th) {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                throw th;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Runs once per orchestrator: it downloads every listed config file and then calls
     * fetchQesData, or calls fetchQesData at once when no download is needed.
     */
    public final void downloadConfigFiles() {

        if (this.filesRequested) {
            return;
        }

        QesSigner qesSigner = QesSigner.get();
        if (qesSigner.needsDownload()) {

            // Clear previously downloaded config files, log files are kept
            File folder = new File(QesSigner.get().getFilesPath(getAppContext()));
            try {
                if (folder.exists()) {
                    File[] listFiles = folder.listFiles();
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            if (file.isFile() && !file.getName().endsWith(".log")) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Each file is requested separately with the session token, and the callbacks may
            // complete in any order.
            for (final String fileName : QesSigner.get().configFileNames) {
                String token = this.sessionToken;
                RequestExecutor.Callback<ResponseBody> callback = new RequestExecutor.Callback<ResponseBody>() {

                    @Override
                    public void onSuccess(ResponseBody body) {
                        ResponseBody responseBody = body;
                        InputStream is = responseBody.byteStream();
                        QesSigner.get().saveFile(getAppContext(), is, fileName);
                        // Example: with three names, the third successful save brings the counter
                        // to 3 and starts fetchQesData. If any download fails, the counter never
                        // reaches the size, and fetchQesData is not called from here.
                        if (QesSigner.get().configFileNames.size() == downloadedCount.incrementAndGet()) {
                            fetchQesData();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // Network errors are reported for each failing file, while HTTP errors are
                        // reported only once through fileErrorReported.
                        IDnowOrchestrator.reportError(IDnowOrchestrator.this, "E161");
                    }

                    @Override
                    public void onHttpError(int code) {
                        if (!IDnowOrchestrator.this.fileErrorReported.get()) {
                            IDnowOrchestrator.this.fileErrorReported.set(true);
                            IDnowOrchestrator.reportError(IDnowOrchestrator.this, "E160");
                        }
                    }
                };

                RequestExecutor.execute(NetworkClient.api().getEmiratesConfig(token, fileName), callback);
            }

        } else {
            fetchQesData();
        }

        this.filesRequested = true;
    }


    /**
     * Runs once: with a non-empty flowType it requests the QES original data and hands the
     * response to QesDataCallback; with no flowType it moves straight to the next screen.
     */
    public final void fetchQesData() {

        if (qesRequested.get()) {
            return;
        }

        SessionConfig sessionConfig = SessionConfig.getInstance();

        if (!TextUtils.isEmpty(sessionConfig.flowType)) {
            String token = sessionToken;
            RequestExecutor.execute(NetworkClient.api().getQesOriginalData(token),
                    new QesDataCallback(this));
        } else {
            startNextActivity();
        }

        qesRequested.set(true);
    }

    public final void startNextActivity() {

        AppConfig appConfig = AppConfig.get();
        // A null consent setting counts as false, so the privacy screen appears only when the
        // setting is true. Both screens are started with request code 0.
        boolean consentScreen = appConfig.consentScreen != null && appConfig.consentScreen;
        if (consentScreen) {
            Intent intent = new Intent(activity, IDnowPrivacyActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(activity, IDnowActivity.class);
            activity.startActivityForResult(intent, 0);
        }
    }

    /**
     * Shuts the service down but keeps the reference, unlike release, which also clears it.
     */
    public void pauseService() {
        if (service != null) {
            service.shutdown();
        }
    }

    /**
     * Each resource is closed and its field set to null, so calling release again does nothing for
     * what was already released.
     */
    public void release() {

        if (networkTask != null) {
            ((IdentWebSocketClient) networkTask).disconnect();
            networkTask = null;
        }
        if (trackerInterface != null) {
            trackerInterface.stopTracking();
            trackerInterface.releaseListener();
            trackerInterface = null;
        }
        if (service != null) {
            service.shutdown();
            service = null;
        }
    }

    public LocalStorage getSessionInfo() {
        return sessionInfo;
    }

    /**
     * Stops tracking but keeps the interface and its listener; release is the call that also
     * detaches the listener and clears the field.
     */
    public void stopTracking() {
        if (trackerInterface != null) {
            trackerInterface.stopTracking();
        }
    }

}
