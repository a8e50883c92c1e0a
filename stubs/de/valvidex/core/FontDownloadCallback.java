// Stands in for the identity-verification SDK's font download answer (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core;

import de.valvidex.core.network.RequestExecutor;

import java.util.List;

import okhttp3.ResponseBody;

/** One of the ident's fonts; once the last one is in, the configuration files come next. */
public class FontDownloadCallback implements RequestExecutor.Callback<ResponseBody> {
    private static final java.util.concurrent.atomic.AtomicInteger done = new java.util.concurrent.atomic.AtomicInteger();
    private final IDnowOrchestrator orchestrator;
    private final String name;
    private final List<String> fontNames;

    public FontDownloadCallback(IDnowOrchestrator orchestrator, String name, List<String> fontNames) {
        this.orchestrator = orchestrator;
        this.name = name;
        this.fontNames = fontNames;
    }

    @Override
    public void onSuccess(ResponseBody body) {
        orchestrator.saveFontFile(body, name);
        next();
    }

    @Override
    public void onNetworkError() {
        next();
    }

    @Override
    public void onHttpError(int code) {
        next();
    }

    private void next() {
        if (done.incrementAndGet() >= fontNames.size()) {
            done.set(0);
            orchestrator.downloadConfigFiles();
        }
    }
}
