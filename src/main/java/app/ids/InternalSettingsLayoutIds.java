package app.ids;

/** The item layout of the internal settings lists. */
public final class InternalSettingsLayoutIds {
    private InternalSettingsLayoutIds() {}

    public static final int itemLayout = com.aldenor.app.R.layout.internal_settings_item;
}
