// Stands in for the identity-verification SDK's network client (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.network;

import de.valvidex.core.data.rest.IDnowBaseResponse;
import de.valvidex.core.data.rest.IDnowCancelRequest;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowCustomizations;
import de.valvidex.core.data.rest.IDnowResources;
import de.valvidex.core.data.rest.IDnowResourcesRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * The SDK's REST client for the vendor's server, which can't be reached here: the server's answers come
 * from this stand-in. It knows every ident as a new, unverified session (a session token, no signing
 * flow), has its texts in no language but the one asked for (one entry, the language), no
 * customizations, fonts or configuration files, and takes a cancellation.
 */
public class NetworkClient {
    /** The clients the SDK knows, by name; an ident is valid for a client whose pattern it matches. */
    public static final Map<String, NetworkClient> instances = new LinkedHashMap<>();

    static {
        instances.put("default", new NetworkClient(Pattern.compile("[a-zA-Z0-9-]+")));
    }

    private static final Api API = new Api();

    public final Pattern transactionPattern;

    public NetworkClient(Pattern transactionPattern) {
        this.transactionPattern = transactionPattern;
    }

    public static Api api() {
        return API;
    }

    public static class Api {
        private final Map<String, IDnowClientInfo> sessions = new HashMap<>();
        public final Map<String, String> cancelled = new HashMap<>();

        public synchronized RequestExecutor.Call<IDnowClientInfo> getInfo(String transactionNumber) {
            return () -> {
                synchronized (this) {
                    IDnowClientInfo info = sessions.get(transactionNumber);
                    if (info == null) {
                        info = new IDnowClientInfo(transactionNumber, UUID.randomUUID().toString(), null);
                        sessions.put(transactionNumber, info);
                    }
                    return info;
                }
            };
        }

        public RequestExecutor.Call<IDnowResources> getResources(IDnowResourcesRequest request) {
            return () -> new IDnowResources(Collections.singletonMap("language", request.language), new IDnowCustomizations());
        }

        public RequestExecutor.Call<ResponseBody> getFont(String token, String name) {
            return () -> {
                throw new RequestExecutor.HttpError(404);
            };
        }

        public RequestExecutor.Call<ResponseBody> getEmiratesConfig(String token, String fileName) {
            return () -> {
                throw new RequestExecutor.HttpError(404);
            };
        }

        public RequestExecutor.Call<IDnowBaseResponse> getQesOriginalData(String token) {
            return () -> {
                throw new RequestExecutor.HttpError(404);
            };
        }

        public RequestExecutor.Call<IDnowBaseResponse> cancelIdent(IDnowCancelRequest request, String token, String identId) {
            return () -> {
                synchronized (this) {
                    cancelled.put(token, request.reason);
                }
                return new IDnowBaseResponse();
            };
        }
    }
}
