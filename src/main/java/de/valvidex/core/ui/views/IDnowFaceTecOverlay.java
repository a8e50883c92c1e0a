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

import de.valvidex.core.ui.Theme;

/**
 * This view is used to provide Face Scanner overlap.
 * The view is filled with a dim grey; an oval in the middle is cleared so the camera preview is visible,
 * and a white border is drawn around that oval.
 */


public class IDnowFaceTecOverlay extends View {

    public Canvas offscreenCanvas;
    public Bitmap offscreenBitmap;
    public Paint bitmapPaint = new Paint();
    public Paint clearPaint;
    public Paint dimPaint;
    public Paint borderPaint;

    public RectF overlayRect;

    public float widthRatio;
    public float heightRatio;


    public IDnowFaceTecOverlay(Context context, AttributeSet attrs) {
        // The three-argument constructor already calls initialize, so this second call rebuilds
        // every paint and the rect.
        this(context, attrs, 0);
        initialize();
    }

    public IDnowFaceTecOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }


    public final void initialize() {
        offscreenCanvas = null;
        widthRatio = 0.67f;
        heightRatio = 0.45f;

        dimPaint = new Paint();
        dimPaint.setColor(Color.argb(242, 119, 119, 119));
        clearPaint = new Paint();
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        borderPaint = new Paint();
        borderPaint.setColor(Theme.getColor(Theme.ThemeColor.WHITE));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(10);
        overlayRect = new RectF();
    }

    /**
     * Both sides of the oval derive from the view height: with a 2000 px tall view the oval is 900
     * px tall and 603 px wide, then lifted by 200 px (10% of the height).
     */
    public RectF computeOverlayRect(float viewWidth, float viewHeight) {
        float width = viewHeight * heightRatio * widthRatio;
        float height = viewHeight * heightRatio;
        float offsetVertical = viewHeight * 0.10f;

        float hMargin = (viewWidth - width) / 2f;
        float vMargin = (viewHeight - height) / 2f;

        // Math.abs keeps the top non-negative only when the lift exceeds the vertical margin; in
        // that case top and bottom no longer match the intended height.
        return new RectF(hMargin, Math.abs(vMargin - offsetVertical), viewWidth - hMargin, viewHeight - vMargin - offsetVertical);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //create the offscreen bitmap on the first draw or when the size changes, clear it on later draws
        if (offscreenCanvas == null || offscreenBitmap.getWidth() != canvas.getWidth()
                || offscreenBitmap.getHeight() != canvas.getHeight()) {
            // The bitmap takes the size of the current canvas and is recreated whenever that
            // size changes.
            offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            offscreenCanvas = new Canvas(offscreenBitmap);
        } else {
            // Without this clear, pixels left over from the previous frame would show through the
            // new cut-out.
            offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //reset to a clean transparent slate
        }

        float viewWidth = canvas.getWidth();
        float viewHeight = canvas.getHeight();

        overlayRect.set(computeOverlayRect(viewWidth, viewHeight));

        //reset canvas to entirely dim grey
        offscreenCanvas.drawRect(0, 0, offscreenCanvas.getWidth(), offscreenCanvas.getHeight(), dimPaint);

        //cut out the transparent oval
        offscreenCanvas.drawOval(overlayRect, clearPaint);

        // The border is stroked after the clear so that it stays visible on top of the transparent
        // hole.
        offscreenCanvas.drawOval(overlayRect, borderPaint);

        //draw canvas bitmap onto application canvas
        canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
    }
}
