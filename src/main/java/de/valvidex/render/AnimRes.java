package de.valvidex.render;

/**
 * The transitions between the SDK's screens.
 */
public final class AnimRes {
    public static final int transitionEnter = de.valvidex.render.R.anim.screen_open_enter;
    public static final int transitionExit = de.valvidex.render.R.anim.screen_open_exit;
}
