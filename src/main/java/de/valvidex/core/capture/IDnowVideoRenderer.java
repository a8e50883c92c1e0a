/*
 * TextureView that scales itself on one axis so the shown video matches the measured view area
 * according to the video's size. Callers set videoWidth and videoHeight. Each onMeasure then
 * compares the view's aspect ratio with the video's and applies the factor to one axis, unless
 * shouldScale says to leave both axes at 1.
 */
package de.valvidex.core.capture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.capture.size.ViewSize;

/**
 * Class which will handle video format
 */

public class IDnowVideoRenderer extends TextureView {

    /**
     * Holds the horizontal factor from the last measure; shouldScale reads it, so it must be set
     * before that call, as onMeasure does.
     */
    public float aspectScale;
    public int videoWidth = 0;
    public int videoHeight = 0;

    public IDnowVideoRenderer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // scaling is skipped only in mode "1" when the horizontal stretch is large
    public boolean shouldScale()
    {
            return !(("1".equals(IDnowOrchestrator.getInstance().config.scaleMode)) && (aspectScale > 1.4f));
    }
    public IDnowVideoRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // If either video dimension is 0, nothing is changed and the previous scale values stay.
        if (videoWidth != 0 && videoHeight != 0) {
            aspectScale = 1;

            ViewSize vvs = ViewSize.of(width, height);
            ViewSize vs = ViewSize.of(videoHeight, videoWidth);

            float ky = 1;
            // Only one axis grows. If the view's ratio is 2.0 and the video's is 1.5, ky becomes
            // about 1.33 and aspectScale stays 1. With the ratios swapped, aspectScale is about
            // 1.33 and ky stays 1.
            if (vvs.aspectRatio() >= vs.aspectRatio()) {
                ky = vvs.aspectRatio() / vs.aspectRatio();

            } else {
                aspectScale = vs.aspectRatio() / vvs.aspectRatio();
            }

            if (shouldScale())
            {
                setScaleX(aspectScale);
                setScaleY(ky);
            }
            else {
                setScaleX(1);
                setScaleY(1);
            }


        }
    }
}
