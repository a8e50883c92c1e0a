// Stands in for the identity-verification SDK's Emirates NFC and signing toolkit (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.util;

import android.app.Activity;
import android.content.Context;
import android.nfc.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Emirates ID card's NFC and signing toolkit (a device library of the vendor, not served): its
 * configuration files are kept in the app's files, its socket, session and signer are set by the card
 * reading, which no device here does.
 */
public class QesSigner {
    public static final AtomicBoolean active = new AtomicBoolean(false);
    public static final AtomicBoolean signing = new AtomicBoolean(false);
    public static final AtomicBoolean uploading = new AtomicBoolean(false);
    public static final AtomicBoolean verifying = new AtomicBoolean(false);
    public static String currentFile;
    private static final QesSigner INSTANCE = new QesSigner();

    public Object socket;
    public Object session;
    public Object certificate;
    public Object signer;
    public Object pendingData;
    public boolean emiratesNfcEnabled;
    public List<String> configFileNames = new ArrayList<>();
    public String resultId;
    public String responseXml;

    public static QesSigner get() {
        return INSTANCE;
    }

    /** The configuration files are fetched only for an Emirates ident that names them. */
    public boolean needsDownload() {
        return emiratesNfcEnabled && configFileNames != null && !configFileNames.isEmpty();
    }

    public String getFilesPath(Context context) {
        return new File(context.getFilesDir(), "emirates").getAbsolutePath();
    }

    public boolean saveFile(Context context, InputStream input, String fileName) {
        File folder = new File(getFilesPath(context));
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream output = new FileOutputStream(new File(folder, fileName))) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void prepare(Activity activity) {
        resultId = null;
    }

    /** A card at the phone: its reading needs the toolkit's native code, which is not here, so nothing is read. */
    public void handleTag(Tag tag, Listener listener) {
    }

    public interface Listener {
    }
}
