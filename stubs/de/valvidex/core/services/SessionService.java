// Stands in for the identity-verification SDK's session service (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.DataManager;
import de.valvidex.core.data.LocalStorage;
import de.valvidex.core.dto.StateMessage;
import de.valvidex.core.network.IdentWebSocketClient;
import de.valvidex.core.network.WebSocketClient;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.ui.IDnowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the ident's steps between the screen and the server: each step the screen reports (message 2
 * with a {@link StateMessage}) goes out on the websocket, and each server answer goes to the ident screen (message 1).
 */
public class SessionService implements Runnable {
    public final Handler handler;
    public final Worker worker = new Worker();
    public final List<StateMessage> reported = new ArrayList<>();
    private final WebSocketClient socket;
    private volatile boolean running = true;

    public SessionService(WebSocketClient socket, DataManager data, IDnowTrackerInterface tracker, LocalStorage storage) {
        this.socket = socket;
        if (socket instanceof IdentWebSocketClient) {
            ((IdentWebSocketClient) socket).receiver = answer -> new Handler(Looper.getMainLooper()).post(() -> {
                IDnowActivity screen = IDnowOrchestrator.getInstance().activeIdentActivity;
                if (running && screen != null && screen.messageHandler != null) {
                    screen.messageHandler.obtainMessage(1, answer).sendToTarget();
                }
            });
        }
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2 && running && msg.obj instanceof StateMessage) {
                    report((StateMessage) msg.obj);
                }
            }
        };
    }

    private void report(StateMessage message) {
        reported.add(message);
        if (socket instanceof IdentWebSocketClient) {
            IdentWebSocketClient client = (IdentWebSocketClient) socket;
            client.send(new WebSocketRequest(client.getSessionId(), client.sessionToken, String.valueOf(message.state), null), null);
        }
    }

    @Override
    public void run() {
    }

    public void shutdown() {
        running = false;
        worker.cancelPending();
    }

    /** The steps queued for sending. */
    public class Worker {
        public void cancelPending() {
            handler.removeMessages(2);
        }
    }
}
