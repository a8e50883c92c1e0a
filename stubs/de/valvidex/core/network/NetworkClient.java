// Stands in for the identity-verification SDK's network client (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.network;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.emiratesnfc.StartEmiratesNfcComponentResponse;
import de.valvidex.core.data.rest.IDnowBaseResponse;
import de.valvidex.core.data.rest.IDnowCancelRequest;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowCustomizations;
import de.valvidex.core.data.rest.IDnowQesOriginalData;
import de.valvidex.core.data.rest.IDnowResources;
import de.valvidex.core.data.rest.IDnowResourcesRequest;
import de.valvidex.core.dto.ResponseWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * The SDK's REST client for the vendor's server, which can't be reached here: the server's answers come
 * from this stand-in. It knows every ident as a new, unverified session (a session token, and the flow
 * type the account is set up for: none, or a signing flow with the signer's name as its data), has its
 * texts in no language but the one asked for (one entry, the language), the account's settings as its
 * customizations (none until set), no fonts or configuration files, and takes a cancellation. Its
 * websocket answers an ident on an account with an Emirates ID card ({@link Api#socketAnswer}).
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
        /** The account's settings ({@code public.idnow.platform.*} keys), sent as every ident's customizations. */
        public final Map<String, String> settings = new HashMap<>();
        /** The account's flow type (null, "QES_ONLY" or "CONTRACT") and the signer's name its signing data holds. */
        public String flowType;
        public String signerName;
        /** The Emirates ID card on the account (number, birth date, expiry date), whose chip its idents read; or null. */
        public StartEmiratesNfcComponentResponse.Data emiratesCard;

        /**
         * The server's answer on an ident's websocket to a step the app reports (START when the socket opens), or null
         * when it sends nothing: an ident with an Emirates ID card starts with the card's NFC component and, told it
         * started, asks for the card's chip to be read; any other ident is answered nothing.
         */
        public synchronized ResponseWrapper socketAnswer(String token, String step) {
            if (emiratesCard == null) {
                return null;
            }
            if (SessionState.START.name().equals(step)) {
                return new ResponseWrapper(SessionState.START,
                        new WebSocketResponse<>(token, null, SessionState.START_EMIRATES_NFC_COMPONENT));
            }
            if (SessionState.START_EMIRATES_NFC_COMPONENT.name().equals(step)) {
                return new ResponseWrapper(SessionState.START_EMIRATES_NFC_COMPONENT,
                        new StartEmiratesNfcComponentResponse(token, emiratesCard, SessionState.EMIRATES_NFC_DATA_PROCESS));
            }
            return null;
        }

        public synchronized RequestExecutor.Call<IDnowClientInfo> getInfo(String transactionNumber) {
            return () -> {
                synchronized (this) {
                    IDnowClientInfo info = sessions.get(transactionNumber);
                    if (info == null) {
                        info = new IDnowClientInfo(transactionNumber, UUID.randomUUID().toString(), flowType);
                        sessions.put(transactionNumber, info);
                    }
                    return info;
                }
            };
        }

        public RequestExecutor.Call<IDnowResources> getResources(IDnowResourcesRequest request) {
            return () -> {
                synchronized (this) {
                    return new IDnowResources(Collections.singletonMap("language", request.language),
                            new IDnowCustomizations(new HashMap<>(settings)));
                }
            };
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
                synchronized (this) {
                    for (IDnowClientInfo info : sessions.values()) {
                        if (info.sessionToken.equals(token) && info.flowType != null) {
                            return new IDnowQesOriginalData(signerName);
                        }
                    }
                }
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
