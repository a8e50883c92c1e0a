package de.valvidex.core.ui;

/**
 * The SDK's colour palette: each colour the views ask for by name.
 */
public final class Theme {

    public enum ThemeColor {
        WHITE(0xFFFFFFFF),
        BUTTON_DISABLED(0xFFBDBDBD),
        PRIMARY_BUTTON_PRESSED(0xFF1C4F99);

        final int color;

        ThemeColor(int color) {
            this.color = color;
        }
    }

    private Theme() {
    }

    public static int getColor(ThemeColor themeColor) {
        return themeColor.color;
    }
}
