package de.valvidex.core.store;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts the server's resources name, by style ("bold", "regular", ...). The orchestrator saves each
 * downloaded font as "&lt;name&gt;.otf" in the app's files directory; a style with no saved font has no typeface
 * and the view keeps its own.
 */
public final class FontLoader {

    public static List<String> fontStyles = new ArrayList<>();
    public static List<String> fontNames = new ArrayList<>();
    public static Map<String, String> fontFiles = new HashMap<>();
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private FontLoader() {
    }

    public static synchronized Typeface load(Context context, String style) {
        Typeface typeface = typefaces.get(style);
        if (typeface != null) {
            return typeface;
        }
        String fontName = fontFiles.get(style);
        if (fontName == null || fontName.isEmpty()) {
            return null;
        }
        File file = new File(context.getFilesDir(), "/" + fontName + ".otf");
        if (!file.exists()) {
            return null;
        }
        typeface = Typeface.createFromFile(file);
        typefaces.put(style, typeface);
        return typeface;
    }

    /** Drops the loaded typefaces; the font names stay for the next screen. */
    public static synchronized void clear() {
        typefaces.clear();
    }

    /** Forgets the session's fonts. */
    public static synchronized void reset() {
        typefaces.clear();
        fontStyles = new ArrayList<>();
        fontNames = new ArrayList<>();
        fontFiles = new HashMap<>();
    }
}
