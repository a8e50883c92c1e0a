/*
 * Static helpers for display metrics, keyboard and button styling, network state, paper document
 * checks, transaction-id validation and localized message formatting. SignatureDocumentLoader ties
 * several of them together. It decodes a Base64 document to a file on a background thread. Then,
 * on the main thread, it puts a link to that file into the session's QES approval phrases using
 * buildHtmlLink and template substitution. Its callback must be a QesApprovalListener, whose
 * shared loadedCount decides when the approval documents are present and the activity may move to
 * its next state.
 */
package de.valvidex.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.rest.IDnowQesApprovalPhrase;
import de.valvidex.core.dto.SessionConfig;
import de.valvidex.core.network.NetworkClient;
import de.valvidex.core.store.FontLoader;
import de.valvidex.core.ui.IDnowActivity;
import de.valvidex.core.ui.QesApprovalListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * Utility class for common, reusable operations throughout the app.
 */
public class IDnowCommonUtils {

    /**
     * Divides real display height by width, so a portrait 1080x2340 screen gives about 2.17;
     * getRealSize includes the areas behind system bars.
     */
    public static float getScreenAspectRatio(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return (float) size.y / size.x;
    }

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds positive results to
     * the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
     */
    public static int dpToPx(Context context, int paramInt) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) ((paramInt * f) + 0.5F);
    }

    /**
     * Hide the virtual keyboard programmatically for the given view.
     */
    public static void hideKeyboard(Context context, View view) {
        // The view is used only for its window token; flags 0 requests no special hiding
        // behaviour.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void applyFont(Context context, TextView textView, String str) {
        // When FontLoader returns null the current typeface stays, so a missing font falls back
        // silently.
        Typeface typeface = FontLoader.load(context, str);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    public static void setButtonTint(Button paramButton, ColorStateList paramColorStateList) {
        // AppCompatButton is tinted through its support API; any other Button goes through
        // ViewCompat.
        if (paramButton instanceof AppCompatButton) {
            ((AppCompatButton) paramButton).setSupportBackgroundTintList(paramColorStateList);
            return;
        }
        ViewCompat.setBackgroundTintList(paramButton, paramColorStateList);
    }

    /**
     * Check if a device is connected to a network or not
     *
     * @param context
     * @return true if network is connected or false otherwise
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing connectivity service and no active network are all reported as
        // not connected.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isPaperDocument(final DocumentType documentType) {
        // Null returns false; only the three paper variants below count as paper documents.
        if (documentType == null) {
            return false;
        }
        return documentType.equals(DocumentType.DRIVERS_LICENSE_PAPER) || documentType.equals(DocumentType.IDCARD_PAPER) || documentType.equals(DocumentType.RESIDENCE_PERMIT_PAPER);
    }

    /**
     * Apply the configured corner radius to the first two states of the view's background
     *
     * @param view - the view whose background will be updated
     */
    public static void updateCornerRadius(Context context, View view) {
        // The background must be a StateListDrawable whose first two children are
        // GradientDrawables, otherwise the casts throw ClassCastException; fewer than two children
        // leaves the view unchanged.
        StateListDrawable background = (StateListDrawable) view.getBackground();
        DrawableContainer.DrawableContainerState drawableContainerState =
                (DrawableContainer.DrawableContainerState) background.getConstantState();
        Drawable[] children = drawableContainerState.getChildren();
        if (children.length < 2) {
            return;
        }
        GradientDrawable regularState = (GradientDrawable) children[0];
        GradientDrawable pressedState = (GradientDrawable) children[1];
        if (pressedState != null && regularState != null) {
            // Both states get the same radius, read from AppConfig in dp and converted with
            // dpToPx.
            pressedState.setCornerRadius(dpToPx(context, AppConfig.get().getButtonCornerRadius()));
            regularState.setCornerRadius(dpToPx(context, AppConfig.get().getButtonCornerRadius()));
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Checks if the given transaction-id is valid or not
     *
     * @param transactionId - the transactionId of the session.
     * @return true if the transaction id is incorrect. False otherwise
     */
    @Keep
    public static boolean transactionNumberInvalid(String transactionId) {
        // Null or empty ids are invalid without consulting any client.
        if (ObjectChecks.isNullOrEmpty(transactionId)) {
            return true;
        }

        // Stays true unless some client's pattern matches, so with no clients to check the id is
        // reported invalid. Before matching, every character other than letters, digits and dash
        // is stripped, so "ab-12 3" is checked as "ab-123".
        boolean result = true;

        // transactionId must be alphanumeric (and dash) only, other characters should be ignored during validation
        transactionId = transactionId.replaceAll("[^a-zA-Z0-9-]+", "");

        // Configured interceptors take precedence; all registered NetworkClient instances are
        // consulted only when that list is empty.
        if (IDnowOrchestrator.config.interceptors.isEmpty()) {
            // look into all known clients
            for (Map.Entry<String, NetworkClient> entry : NetworkClient.instances.entrySet()) {
                // Invalid means no match; the first client whose pattern matches the whole cleaned
                // id ends the loop with false.
                result = !entry.getValue().transactionPattern.matcher(transactionId).matches();
                if (result == false /* condition to finish search */) {
                    break;
                }
            }
        } else {
            // look into the configured clients
            for (NetworkClient client : IDnowOrchestrator.config.interceptors) {
                result = !client.transactionPattern.matcher(transactionId).matches();
                if (!result /* condition to finish search */) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Puts label and target verbatim into an anchor tag; onPostExecute uses it to link an approval
     * phrase to a local file path.
     */
    public static String buildHtmlLink(final String linkLabel, final String linkTarget) {
        return "<a href=\"" + linkTarget + "\">" + linkLabel + "</a>";
    }

    /**
     * Null parts returns the localized string unformatted. Otherwise an empty or null path yields
     * an empty string, and a non-empty path is formatted with parts as MessageFormat arguments.
     */
    public static String formatLocalizedText(final String path, final List<String> parts) {
        if (parts == null) {
            return Localizer.getString(path);
        }
        if (!TextUtils.isEmpty(path)) {
            return formatMessage(Localizer.getString(path), parts.toArray());
        }
        return "";
    }

    /**
     * Convenience method that formats the pattern with the provided arguments.
     * Avoids calling tedious MessageFormat.format([...]) methods.
     *
     * @param pattern = pattern to format
     * @param args    = arguments for the pattern
     * @return formatted pattern string
     */
    public static String formatMessage(String pattern, Object... args) {
        // Doubling every apostrophe makes MessageFormat treat it as a literal rather than a quote
        // delimiter, so "Don't {0}" still substitutes {0}. As a result, a pattern cannot use
        // quoting to escape braces.
        pattern = pattern.replace("'", "''");
        return MessageFormat.format(pattern, args);
    }

    /**
     * The Asynctask to decode a Base64 document and write it to a file
     */
    public static class SignatureDocumentLoader extends AsyncTask<String, Void, String> {

        /**
         * fileName decides which approval phrase or session path the result updates in
         * onPostExecute.
         */
        public String encodedContent;
        public String fileName;
        public Callback callback;
        public String linkLabel;
        public String template;

        public SignatureDocumentLoader(
                final String encodedContent,
                final String filename,
                final String template,
                final String linkLabel,
                final Callback callback) {
            this.encodedContent = encodedContent;
            this.fileName = filename;
            this.callback = callback;
            this.template = template;
            this.linkLabel = linkLabel;
        }

        @Override
        public String doInBackground(String... params) {
            String path = null;
            try {
                // Flag 0 is Base64.DEFAULT. The file goes into the app's private files directory
                // and replaces any existing content. Any failure, including invalid Base64, is
                // printed and yields a null path.
                byte[] binaryContent = Base64.decode(this.encodedContent, 0);
                File file = new File(IDnowOrchestrator.getAppContext().getFilesDir(), fileName);

                try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
                    fileOutputStream.write(binaryContent);
                    fileOutputStream.flush();
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return path;
        }

        @Override
        public void onPostExecute(String path) {
            // Runs on the main thread after doInBackground; a null path means decoding or writing
            // failed and is reported through onLoadFailed instead.
            if (path != null) {
                final IDnowQesApprovalPhrase[] phrases = SessionConfig.getInstance().qesApprovalPhrases;
                // The contract link replaces $(signatureContract) in phrase 0 and the data
                // document link replaces $(myData) in phrase 1, so phrases needs at least two
                // entries. The sign document only records its path, and any other name updates
                // nothing but is still counted below.
                if (this.fileName.equals("qes_contract.pdf")) {
                    // adjust contract phrase
                    phrases[0].setPhrase(
                            template.replace("$(signatureContract)", IDnowCommonUtils.buildHtmlLink(this.linkLabel, path)));
                    SessionConfig.getInstance().qesApprovalPhrases = phrases;
                } else if (this.fileName.equals("qes_my_data_doc.pdf")) {
                    // adjust disclaimer data phrase
                    phrases[1].setPhrase(
                            template.replace("$(myData)", IDnowCommonUtils.buildHtmlLink(this.linkLabel, path)));
                    SessionConfig.getInstance().qesApprovalPhrases = phrases;
                } else if (this.fileName.equals("qes_sign_doc.pdf")) {
                    // keep reference for later
                    SessionConfig.getInstance().signDocumentPath = path;
                }
                // signature approval ready once both documents are loaded
                QesApprovalListener listener = (QesApprovalListener) this.callback;
                IDnowActivity activity = listener.activity;
                // The callback must be a QesApprovalListener or the cast throws; every successful
                // load resets the activity's approval retry count.
                activity.approvalRetries = 0;
                // Every successful load increments the shared counter. Only the load that makes it
                // exactly 2 hides the loader, stops the timer, presents the next state and clears
                // approvalPhraseInProgress; later successes do nothing here.
                if (listener.loadedCount.incrementAndGet() == 2) {
                    listener.activity.overlayViews.hideLoader();
                    TraceLog.stopTimer("TS_Signing data loader");
                    IDnowActivity currentActivity = listener.activity;
                    currentActivity.presentState(currentActivity.nextState);
                    IDnowActivity.approvalPhraseInProgress.set(false);
                }
            } else {
                // log error
                ((QesApprovalListener) this.callback).onLoadFailed();
            }
        }
    }

    /**
     * Empty marker type; onPostExecute casts it to QesApprovalListener, so other implementations
     * fail at runtime.
     */
    public interface Callback {
    }


}
