/*
 * Dims the whole view with translucent grey and cuts a transparent oval above the centre, so the
 * content behind the view shows through for the selfie. onDraw draws into an offscreen bitmap. It
 * fills that bitmap with grey, clears the oval that computeOverlayRect works out for the current
 * canvas size, and copies the result onto the view's canvas.
 */
package de.valvidex.core.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the view and cuts out a transparent oval for the selfie
 */

public class IDnowSelfieOverlay extends View {

    /**
     * The CLEAR drawing goes into this separate bitmap, so the cleared pixels stay transparent
     * when the bitmap is later drawn over the view.
     */
    public Canvas offscreenCanvas;
    public Bitmap offscreenBitmap;
    public Paint bitmapPaint = new Paint();
    public Paint clearPaint;
    public Paint dimPaint;

    public RectF overlayRect;


    public IDnowSelfieOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize();
    }

    public IDnowSelfieOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }


    public final void initialize() {
        offscreenCanvas = null;

        dimPaint = new Paint();
        dimPaint.setColor(Color.argb(242, 119, 119, 119));
        clearPaint = new Paint();
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        overlayRect = new RectF();
    }

    /**
     * The oval is 45% of the view height tall, 85% of that wide and moved up by 18% of the height.
     * For a 1000×2000 view this gives a height of 900, a width of 765 and margins of 117.5 and
     * 550, so the rect is (117.5, 190, 882.5, 1090).
     */
    public RectF computeOverlayRect(float viewWidth, float viewHeight) {
        float height = viewHeight * 0.45f;
        float width = height * 0.85f;
        float offsetVertical =  viewHeight * 0.18f;

        float hMargin = (viewWidth - width) / 2f;
        float vMargin = (viewHeight - height) / 2f;

        // vMargin − offsetVertical is 0.095 × viewHeight, which is never negative for a
        // non-negative height, so the abs leaves the top edge unchanged.
        return new RectF(hMargin, Math.abs(vMargin - offsetVertical), viewWidth - hMargin, viewHeight - vMargin - offsetVertical);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //create the offscreen bitmap on the first draw and whenever the view size changes
        if(offscreenCanvas == null || offscreenBitmap.getWidth() != canvas.getWidth() || offscreenBitmap.getHeight() != canvas.getHeight()){
            // The bitmap is recreated only when the canvas size changes and is reused otherwise.
            offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            offscreenCanvas = new Canvas(offscreenBitmap);
        } 

        float viewWidth = canvas.getWidth();
        float viewHeight = canvas.getHeight();
        overlayRect.set(computeOverlayRect(viewWidth, viewHeight));
        //reset canvas to entirely dim grey
        offscreenCanvas.drawRect(0f, 0f, offscreenCanvas.getWidth(), offscreenCanvas.getHeight(), dimPaint);
        //cut out the transparent oval
        offscreenCanvas.drawOval(overlayRect, clearPaint);
        //draw canvas bitmap onto application canvas
        canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);


    }
}
