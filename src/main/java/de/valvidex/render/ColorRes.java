/*
 * Gives the render module's colour resource ids shorter names without the idnow_ prefix. The
 * fields are ids, so callers turn them into colour values through a Context or ContextCompat.
 */
package de.valvidex.render;

/**
 * The colours of the SDK's ident screen and of its FaceTec liveness screens.
 */
public final class ColorRes {
    public static final int activity_background = de.valvidex.render.R.color.idnow_activity_background;
    public static final int facetec_background = de.valvidex.render.R.color.idnow_facetec_background;
    public static final int facetec_foreground = de.valvidex.render.R.color.idnow_facetec_foreground;
    /**
     * This is a separate resource from facetec_foreground, so the two can be themed independently.
     */
    public static final int facetec_foreground_low_light = de.valvidex.render.R.color.idnow_facetec_foreground_low_light;
    public static final int facetec_feedback_background = de.valvidex.render.R.color.idnow_facetec_feedback_background;
    public static final int facetec_feedback_background_dimmed = de.valvidex.render.R.color.idnow_facetec_feedback_background_dimmed;
    public static final int facetec_progress_track = de.valvidex.render.R.color.idnow_facetec_progress_track;
}
