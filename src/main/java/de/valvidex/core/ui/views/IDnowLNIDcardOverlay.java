package de.valvidex.core.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IDnowLNIDcardOverlay extends View {
    /**
     * Paint used to draw the offscreen bitmap onto the view's canvas
     */
    public final Paint bitmapPaint = new Paint();
    public Canvas offscreenCanvas;
    public Bitmap offscreenBitmap;
    public Paint clearPaint;
    public Paint dimPaint;

    /**
     * The rect we will be drawing
     */
    public RectF scanField;


    /**
     * The ratio of the width of the scan field relative to the view
     */
    public float widthRatio;

    /**
     * The ratio of the height of the scan field relative to its width
     */
    public float heightRatio;



    public IDnowLNIDcardOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize();
    }

    public IDnowLNIDcardOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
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

        scanField = new RectF();

        widthRatio = 0.92f;
        heightRatio = 0.65f;
    }

    /**
     * The height follows the width rather than the view height: a 1080 px wide view gives a field
     * of 993.6 x 645.8 px, centred vertically.
     */
    public RectF computeOverlayRect(float viewWidth, float viewHeight) {
        float width = viewWidth * widthRatio;
        float height = width * heightRatio;

        float hMargin = (viewWidth - width) / 2f;
        float vMargin = (viewHeight - height) / 2f;

        return new RectF(hMargin, Math.abs(vMargin), viewWidth - hMargin, viewHeight - vMargin);
    }

    /**
     * Changing the ratios only triggers a redraw; the field itself is recomputed in onDraw.
     */
    public void setRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The size used here is the whole display rather than the view, so the cut-out is centred
        // on the screen, and the bitmap may extend beyond the view bounds.
        float viewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        float viewHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        //create the offscreen bitmap on the first draw, clear it on later draws
        if (offscreenCanvas == null || offscreenBitmap.getWidth() != (int) viewWidth
                || offscreenBitmap.getHeight() != (int) viewHeight) {
            // The bitmap takes the display size and is recreated whenever that size changes,
            // such as on rotation.
            offscreenBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
            offscreenCanvas = new Canvas(offscreenBitmap);
        } else {
            offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //reset to a clean transparent slate
        }
        scanField.set(computeOverlayRect(viewWidth, viewHeight));
        //reset canvas to entirely dim grey
        offscreenCanvas.drawRect(0f, 0f, viewWidth, viewHeight, dimPaint);
        //cut out the transparent rounded rect
        float radius = 30f;
        // CLEAR removes the dim fill inside the rounded rect, which has 30 px corner radii.
        offscreenCanvas.drawRoundRect(scanField, radius, radius, clearPaint);
        //draw canvas bitmap onto application canvas
        canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
    }
}
