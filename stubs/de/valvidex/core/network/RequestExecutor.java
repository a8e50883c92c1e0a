// Stands in for the identity-verification SDK's request runner (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/** Runs a call to the SDK's server and answers its callback on the main thread. */
public class RequestExecutor {

    public static <T> void execute(final Call<T> call, final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T body;
            try {
                body = call.execute();
            } catch (HttpError e) {
                callback.onHttpError(e.code);
                return;
            } catch (IOException e) {
                callback.onNetworkError();
                return;
            }
            callback.onSuccess(body);
        });
    }

    public interface Call<T> {
        T execute() throws IOException;
    }

    public interface Callback<T> {
        void onSuccess(T response);

        void onNetworkError();

        void onHttpError(int code);
    }

    public static class HttpError extends IOException {
        public final int code;

        public HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
