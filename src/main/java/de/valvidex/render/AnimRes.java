/*
 * Gives the render module's anim resource ids shorter names; the values are ids, resolved only
 * when a transition or animation call loads them.
 */
package de.valvidex.render;

/**
 * The transitions between the SDK's screens.
 */
public final class AnimRes {
    public static final int transitionEnter = de.valvidex.render.R.anim.screen_open_enter;
    public static final int transitionExit = de.valvidex.render.R.anim.screen_open_exit;
    public static final int slide_in = de.valvidex.render.R.anim.slide_in;
    public static final int slide_out = de.valvidex.render.R.anim.slide_out;
    /**
     * These three drop the idnow_ prefix their resources carry.
     */
    public static final int slide_in_right = de.valvidex.render.R.anim.idnow_slide_in_right;
    public static final int slide_up = de.valvidex.render.R.anim.idnow_slide_up;
    public static final int fade_out = de.valvidex.render.R.anim.idnow_fade_out;
}
