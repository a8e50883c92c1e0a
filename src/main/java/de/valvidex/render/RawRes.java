package de.valvidex.render;

/**
 * The Lottie animations the SDK's screens fall back on when the server sends none.
 */
public final class RawRes {
    public static final int animation_close = de.valvidex.render.R.raw.animation_close;
    public static final int animation_checkbox = de.valvidex.render.R.raw.animation_checkbox;
    public static final int nfcAnimation = de.valvidex.render.R.raw.idnow_nfc_animation;
    public static final int animation_checkmark = de.valvidex.render.R.raw.animation_checkmark;
}
