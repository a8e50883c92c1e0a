// Stands in for the identity-verification SDK's start answer (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core;

import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.dto.SessionConfig;
import de.valvidex.core.network.RequestExecutor;

/** The server's answer to an ident's start: its session, then the ident's texts and settings. */
public class StartIdentCallback implements RequestExecutor.Callback<IDnowClientInfo> {
    private final IDnowOrchestrator orchestrator;

    public StartIdentCallback(IDnowOrchestrator orchestrator) {
        this.orchestrator = orchestrator;
    }

    @Override
    public void onSuccess(IDnowClientInfo info) {
        orchestrator.clientInfo = info;
        orchestrator.identId = info.identId;
        orchestrator.sessionToken = info.sessionToken;
        orchestrator.filesRequested = false;
        orchestrator.qesRequested.set(false);
        SessionConfig.getInstance().flowType = info.flowType;
        IDnowOrchestrator.fetchResourcesForMode(orchestrator, 0, info.identId);
    }

    @Override
    public void onNetworkError() {
        IDnowOrchestrator.reportError(orchestrator, "E121");
    }

    @Override
    public void onHttpError(int code) {
        IDnowOrchestrator.reportError(orchestrator, "E120");
    }
}
