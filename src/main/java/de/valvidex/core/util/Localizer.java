package de.valvidex.core.util;

import java.util.Map;

/**
 * The texts of the SDK's screens, by key, as the server's resources hand them over
 * ({@code IDnowOrchestrator.requestResources}). A key the messages lack is shown as the key itself,
 * or as the default a caller gives.
 */
public final class Localizer {

    public static Map<String, String> messages;

    private Localizer() {
    }

    public static String getString(String key) {
        return getStringOrDefault(key, key);
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        String text = messages == null ? null : messages.get(key);
        return text == null ? defaultValue : text;
    }
}
