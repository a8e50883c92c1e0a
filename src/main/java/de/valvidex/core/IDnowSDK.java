/*
 * Process-wide entry point: a lazily created singleton forwards initialization to the orchestrator
 * singleton. Starting an identification validates the transaction number, stores it in the
 * orchestrator's shared config and sends an info request whose callback continues the flow. The
 * binding key and unified token live in static fields shared by all callers, and a unified ident
 * is reported whenever the token is non-empty.
 */
package de.valvidex.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import de.valvidex.core.network.NetworkClient;
import de.valvidex.core.network.RequestExecutor;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.ObjectChecks;

public class IDnowSDK {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile IDnowSDK instance = null;

    public static String bindingKey = "";
    public static String unifiedToken = "";

    private IDnowSDK() {
        // Guard against creating a second instance
        if (ObjectChecks.isNotNull(instance)) {
            throw new RuntimeException("Use the getInstance method to get the instance of SDK");
        }

        loadTrackingLibrary();
    }

    public static void loadTrackingLibrary() {
        try {
            // A missing native library raises UnsatisfiedLinkError, which is swallowed so the SDK
            // still constructs without it.
            System.loadLibrary("idnow_tracking");
        } catch (UnsatisfiedLinkError e) {
            // Ignored when the library is missing
        }
    }

    @Keep
    public static String getBindingKey() {
        return bindingKey;
    }

    @Keep
    public static IDnowSDK getInstance() {
        if (ObjectChecks.isNull(instance)) {
            synchronized (IDnowSDK.class) {
                if (ObjectChecks.isNull(instance)) {
                    instance = new IDnowSDK();
                }
            }
        }
        return instance;
    }

    @Keep
    public static String getUnifiedToken() {
        return unifiedToken;
    }

    @Keep
    public static boolean isUnifiedIdent() {
        // TextUtils.isEmpty treats null as empty, so both a null and an empty token mean no
        // unified ident.
        return !TextUtils.isEmpty(unifiedToken);
    }

    @Keep
    public static void setBindingKey(String bindingKey) {
        IDnowSDK.bindingKey = bindingKey;
    }

    @Keep
    public static void setUnifiedToken(String unifiedToken) {
        IDnowSDK.unifiedToken = unifiedToken;
    }

    @Keep
    public void initialize(Activity activity, IDnowConfig config) {
        IDnowOrchestrator iDnowOrchestrator = IDnowOrchestrator.getInstance();
        iDnowOrchestrator.initialize(activity, config);
    }

    @Keep
    public void startIdent(String transactionNumber, IDnowResultListener resultListener) {
        startIdent(transactionNumber, false, resultListener);
    }

    @Keep
    private void startIdent(String transactionNumber, Boolean unifiedIdent, IDnowResultListener resultListener) {

        IDnowOrchestrator iDnowOrchestrator = IDnowOrchestrator.getInstance();
        // The listener is stored before validation so the E100 error can reach it; when no app
        // context exists, an invalid number returns silently and nothing is reported.
        iDnowOrchestrator.resultListener = resultListener;

        if (IDnowCommonUtils.transactionNumberInvalid(transactionNumber)) {
            if (IDnowOrchestrator.getAppContext() != null) {
                iDnowOrchestrator.reportResult(null, new IDnowResult(IDnowResult.ResultType.ERROR, "E100"));
            }
            return;
        }

        IDnowOrchestrator.config.transactionNumber = transactionNumber;
        IDnowOrchestrator.config.unifiedIdent = unifiedIdent;

        StartIdentCallback callback = new StartIdentCallback(iDnowOrchestrator);

        // The request runs through RequestExecutor, and the callback is built with the
        // orchestrator so it can act on the info response.
        RequestExecutor.execute(NetworkClient.api().getInfo(transactionNumber), callback);
    }

    @Keep
    public interface IDnowResultListener {
        void onIdentResult(IDnowResult result);
    }

}
