package de.valvidex.core.ui;

import android.app.Activity;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's colour palette: each colour the views ask for by name. The server's customizations may set
 * each one (by its name, {@code IDnowOrchestrator.requestResources}); a colour it leaves unset takes its
 * fallback's, else its default.
 */
public final class Theme {

    public enum ThemeColor {
        WHITE(0xFFFFFFFF),
        BLACK(0xFF000000),
        TEXT(0xFF212121),
        GRAY_1(0xFF757575),
        GRAY_2(0xFFE0E0E0),
        BUTTON_GREY(0xFF9E9E9E),
        BUTTON_DISABLED(0xFFBDBDBD),
        PRIMARY(0xFF2362C0),
        PRIMARY_DARK(0xFF1C4F99),
        PRIMARY_BUTTON(0xFF2362C0),
        PRIMARY_BUTTON_PRESSED(0xFF1C4F99),
        PRIMARY_BUTTON_TEXT(0xFFFFFFFF),
        PRIMARY_TRACKING(0xFF2362C0),
        SECONDARY_BUTTON_OUTLINE(0xFF2362C0),
        SECONDARY_BUTTON_TEXT(0xFF2362C0),
        SUCCESS_COLOR(0xFF43A047),
        IDCARD_BORDER_NORMAL(0xFFFFFFFF);

        final int color;
        public final String key;

        ThemeColor(int color) {
            this.color = color;
            this.key = name();
        }
    }

    public enum TextSize {
        NORMAL
    }

    public static final Map<TextSize, Float> TEXT_SIZES = new EnumMap<>(TextSize.class);
    public static final Map<ThemeColor, Integer> defaultColors = new EnumMap<>(ThemeColor.class);
    /** The colours that follow another one when the server leaves them unset. */
    public static final Map<ThemeColor, ThemeColor> fallbackColors = new EnumMap<>(ThemeColor.class);
    public static Map<ThemeColor, Integer> colors = new HashMap<>();
    public static List<ThemeColor> unsetColors = new ArrayList<>();

    static {
        TEXT_SIZES.put(TextSize.NORMAL, 16f);
        for (ThemeColor themeColor : ThemeColor.values()) {
            defaultColors.put(themeColor, themeColor.color);
        }
        fallbackColors.put(ThemeColor.PRIMARY_BUTTON, ThemeColor.PRIMARY);
        fallbackColors.put(ThemeColor.PRIMARY_BUTTON_PRESSED, ThemeColor.PRIMARY_DARK);
        fallbackColors.put(ThemeColor.PRIMARY_TRACKING, ThemeColor.PRIMARY);
        fallbackColors.put(ThemeColor.SECONDARY_BUTTON_OUTLINE, ThemeColor.PRIMARY);
        fallbackColors.put(ThemeColor.SECONDARY_BUTTON_TEXT, ThemeColor.PRIMARY);
    }

    private Theme() {
    }

    public static int getColor(ThemeColor themeColor) {
        Integer color = colors.get(themeColor);
        return color != null ? color : themeColor.color;
    }

    public static void setColor(ThemeColor themeColor, int color) {
        colors.put(themeColor, color);
    }

    public static void applyColor(Paint paint, int color) {
        paint.setColor(color);
    }

    /** The screen's status bar takes the dark primary colour. */
    public static void applyTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(getColor(ThemeColor.PRIMARY_DARK));
    }
}
