// Stands in for the FaceTec liveness SDK (not served; its session runs on the device's camera against
// FaceTec's servers): only the members the identity SDK's files call.
package com.facetec.sdk;

import android.graphics.Typeface;

public class FaceTecCustomization {
    public FaceTecVocalGuidanceCustomization vocalGuidanceCustomization = new FaceTecVocalGuidanceCustomization();
    /**
     * The parts are final and reachable only through these getters, unlike FaceTec's class, where
     * they are public fields a caller can also replace. Every setting inside them starts at 0,
     * false or null here, not at FaceTec's own default look.
     */
    private final OverlayCustomization overlay = new OverlayCustomization();
    private final GuidanceCustomization guidance = new GuidanceCustomization();
    private final ResultScreenCustomization resultScreen = new ResultScreenCustomization();
    private final FeedbackCustomization feedback = new FeedbackCustomization();
    private final FrameCustomization frame = new FrameCustomization();
    private final OvalCustomization oval = new OvalCustomization();
    private final FaceTecCancelButtonCustomization cancelButton = new FaceTecCancelButtonCustomization();

    public OverlayCustomization getOverlayCustomization() { return overlay; }
    public GuidanceCustomization getGuidanceCustomization() { return guidance; }
    public ResultScreenCustomization getResultScreenCustomization() { return resultScreen; }
    public FeedbackCustomization getFeedbackCustomization() { return feedback; }
    public FrameCustomization getFrameCustomization() { return frame; }
    public OvalCustomization getOvalCustomization() { return oval; }
    public FaceTecCancelButtonCustomization getCancelButtonCustomization() { return cancelButton; }

    public static class OverlayCustomization {
        public int backgroundColor;
        public int brandingImage;
        public boolean showBrandingImage;
    }

    public static class GuidanceCustomization {
        public int backgroundColors, foregroundColor, buttonBackgroundDisabledColor, buttonBackgroundHighlightColor,
                buttonBackgroundNormalColor, buttonBorderColor, buttonBorderWidth, buttonCornerRadius, buttonTextDisabledColor,
                buttonTextHighlightColor, buttonTextNormalColor, readyScreenOvalFillColor, readyScreenTextBackgroundColor,
                readyScreenTextBackgroundCornerRadius, retryScreenImageBorderColor, retryScreenImageBorderWidth,
                retryScreenImageCornerRadius, retryScreenOvalStrokeColor, retryScreenSlideshowInterval;
        public boolean enableRetryScreenSlideshowShuffle;
        public Typeface buttonFont, headerFont, subtextFont, readyScreenHeaderFont, readyScreenSubtextFont,
                retryScreenHeaderFont, retryScreenSubtextFont;
    }

    public static class ResultScreenCustomization {
        public int activityIndicatorColor, backgroundColors, customActivityIndicatorRotationInterval, foregroundColor,
                resultAnimationBackgroundColor, resultAnimationForegroundColor, uploadProgressFillColor, uploadProgressTrackColor;
        public boolean showUploadProgressBar;
        public Typeface messageFont;
    }

    public static class FeedbackCustomization {
        public int backgroundColors, cornerRadius, elevation, textColor;
        public Typeface textFont;
    }

    public static class FrameCustomization {
        public int backgroundColor, borderColor, borderWidth, cornerRadius, elevation;
    }

    public static class OvalCustomization {
        public int progressColor1, progressColor2, strokeColor;
    }
}
