// Stands in for the identity-verification SDK's signing data answer (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core;

import de.valvidex.core.data.rest.IDnowBaseResponse;
import de.valvidex.core.data.rest.IDnowQesOriginalData;
import de.valvidex.core.dto.SessionConfig;
import de.valvidex.core.network.RequestExecutor;

/** The signing data of a signing flow (the signer's name the name screen shows); with it, the flow opens its first screen. */
public class QesDataCallback implements RequestExecutor.Callback<IDnowBaseResponse> {
    private final IDnowOrchestrator orchestrator;

    public QesDataCallback(IDnowOrchestrator orchestrator) {
        this.orchestrator = orchestrator;
    }

    @Override
    public void onSuccess(IDnowBaseResponse response) {
        if (response instanceof IDnowQesOriginalData) {
            SessionConfig.getInstance().fullName = ((IDnowQesOriginalData) response).fullName;
        }
        IDnowOrchestrator.startQesFlow(orchestrator);
    }

    @Override
    public void onNetworkError() {
        IDnowOrchestrator.reportError(orchestrator, "E151");
    }

    @Override
    public void onHttpError(int code) {
        IDnowOrchestrator.reportError(orchestrator, "E150");
    }
}
