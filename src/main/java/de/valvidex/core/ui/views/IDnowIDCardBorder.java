/*
 * Draws four rounded corner brackets that outline an ID card, each in its own colour and at
 * positions supplied by the caller. setCorners stores the four corner points, rebuilds one stroke
 * path per corner from them and schedules a redraw. onDraw then strokes each path with its
 * matching paint, and setColor recolours all four paints at once while keeping the paths. Nothing
 * is drawn until setCorners has run at least once.
 */
package de.valvidex.core.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.valvidex.core.ui.Theme;
import de.valvidex.core.util.CornerPoint;
import de.valvidex.core.util.IDnowCommonUtils;

public class IDnowIDCardBorder extends View {
    /**
     * Each corner keeps its x and y in coords, which setCorners overwrites in place rather than
     * replacing the object.
     */
    public CornerPoint topLeftCorner;
    public CornerPoint topRightCorner;
    public CornerPoint bottomRightCorner;
    public CornerPoint bottomLeftCorner;
    /**
     * There is one paint per corner so that each bracket can show its own state colour, such as
     * one corner found and another not.
     */
    public Paint topLeftPaint, topRightPaint, bottomLeftPaint, bottomRightPaint;
    public Path topLeftPath, topRightPath, bottomLeftPath, bottomRightPath;


    public IDnowIDCardBorder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize();
    }

    public IDnowIDCardBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        topLeftPaint = new Paint();
        topRightPaint = new Paint();
        bottomLeftPaint = new Paint();
        bottomRightPaint = new Paint();


        stylePaint(topLeftPaint);
        stylePaint(topRightPaint);
        stylePaint(bottomRightPaint);
        stylePaint(bottomLeftPaint);


        // Corners start at (-200, -200), outside the view, until setCorners supplies real
        // positions.
        topLeftCorner = new CornerPoint(-200, -200);
        topRightCorner = new CornerPoint(-200, -200);
        bottomRightCorner = new CornerPoint(-200, -200);
        bottomLeftCorner = new CornerPoint(-200, -200);
    }

    /**
     * The parameters come in the order top-left, top-right, bottom-left, bottom-right, for both
     * coordinates and colours. Each call builds all four paths anew from the new corners.
     */
    public void setCorners(float topLeftX, float topLeftY, float topRightX, float topRightY, float bottomLeftX, float bottomLeftY, float bottomRightX, float bottomRightY, int topLeftColor, int topRightColor, int bottomLeftColor, int bottomRightColor) {
        Theme.applyColor(topLeftPaint, topLeftColor);
        Theme.applyColor(topRightPaint, topRightColor);
        Theme.applyColor(bottomLeftPaint, bottomLeftColor);
        Theme.applyColor(bottomRightPaint, bottomRightColor);

        topLeftCorner.coords[0] = topLeftX;
        topLeftCorner.coords[1] = topLeftY;
        topRightCorner.coords[0] = topRightX;
        topRightCorner.coords[1] = topRightY;
        bottomLeftCorner.coords[0] = bottomLeftX;
        bottomLeftCorner.coords[1] = bottomLeftY;
        bottomRightCorner.coords[0] = bottomRightX;
        bottomRightCorner.coords[1] = bottomRightY;

        // With L = lineLength and R = cornerArcRadius, each bracket arm runs L from the corner,
        // and the rounded part is an arc inscribed in an R-by-R square at the corner.
        final int lineLength = IDnowCommonUtils.dpToPx(getContext(), 40);
        final int cornerArcRadius = IDnowCommonUtils.dpToPx(getContext(), 20);

        /*
         * Creates a 'straight line <> rounded arc <> straight line' shape.
         */
        topLeftPath = new Path();
        // The top-left bracket starts at (x, y+L) on the left edge, runs up to (x, y+R), curves
        // through the arc from 180° to 270° (left side to top of the square), then runs right to
        // (x+L, y).
        topLeftPath.moveTo(this.topLeftCorner.getX(), this.topLeftCorner.getY() + lineLength);
        topLeftPath.lineTo(this.topLeftCorner.getX(), this.topLeftCorner.getY() + cornerArcRadius);
        topLeftPath.arcTo(new RectF(this.topLeftCorner.getX(), this.topLeftCorner.getY(), this.topLeftCorner.getX() + cornerArcRadius, this.topLeftCorner.getY() + cornerArcRadius), 180, 90);
        topLeftPath.lineTo(this.topLeftCorner.getX() + lineLength, this.topLeftCorner.getY());

        topRightPath = new Path();
        topRightPath.moveTo(topRightCorner.getX() - lineLength, topRightCorner.getY());
        topRightPath.lineTo(topRightCorner.getX() - cornerArcRadius, topRightCorner.getY());
        // For the top-right corner, the arc goes from -90° to 0°, that is from the top of the
        // square to its right side, so the path turns from the top edge down the right edge.
        topRightPath.arcTo(new RectF(topRightCorner.getX() - cornerArcRadius, topRightCorner.getY(), topRightCorner.getX(), topRightCorner.getY() + cornerArcRadius), -90, 90);
        topRightPath.lineTo(topRightCorner.getX(), topRightCorner.getY() + lineLength);

        bottomLeftPath = new Path();
        bottomLeftPath.moveTo(bottomLeftCorner.getX(), bottomLeftCorner.getY() - lineLength);
        bottomLeftPath.lineTo(bottomLeftCorner.getX(), bottomLeftCorner.getY() - cornerArcRadius);
        // The negative sweep draws from 180° back to 90°, left side to bottom, so the path follows
        // the bracket from the left edge onto the bottom edge.
        bottomLeftPath.arcTo(new RectF(bottomLeftCorner.getX(), bottomLeftCorner.getY() - cornerArcRadius, bottomLeftCorner.getX() + cornerArcRadius, bottomLeftCorner.getY()), 180, -90);
        bottomLeftPath.lineTo(bottomLeftCorner.getX() + lineLength, bottomLeftCorner.getY());

        bottomRightPath = new Path();
        bottomRightPath.moveTo(bottomRightCorner.getX(), bottomRightCorner.getY() - lineLength);
        bottomRightPath.lineTo(bottomRightCorner.getX(), bottomRightCorner.getY() - cornerArcRadius);
        // For the bottom-right corner, the arc runs from 0° to 90° (right side to bottom), so the
        // path comes down the right edge and turns left along the bottom.
        bottomRightPath.arcTo(new RectF(bottomRightCorner.getX() - cornerArcRadius, bottomRightCorner.getY() - cornerArcRadius, bottomRightCorner.getX(), bottomRightCorner.getY()), 0, 90);
        bottomRightPath.lineTo(bottomRightCorner.getX() - lineLength, bottomRightCorner.getY());

        // postInvalidate queues the redraw on the UI thread, so setCorners may also be called from
        // another thread.
        postInvalidate();
    }

    /**
     * Every corner uses a 15 px stroke with round caps and joins, so the arm ends and the arc
     * joins look smooth.
     */
    public final void stylePaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(15);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The paths are created only in setCorners; until it has run at least once the paths are
        // still null and nothing is drawn.
        if (topLeftPath == null) {
            return;
        }
        canvas.drawPath(topLeftPath, topLeftPaint);
        canvas.drawPath(topRightPath, topRightPaint);
        canvas.drawPath(bottomLeftPath, bottomLeftPaint);
        canvas.drawPath(bottomRightPath, bottomRightPaint);
    }

    /**
     * Only the paints change. The paths keep their current positions.
     */
    public void setColor(int resourceID) {
        Theme.applyColor(topLeftPaint, resourceID);
        Theme.applyColor(topRightPaint, resourceID);
        Theme.applyColor(bottomRightPaint, resourceID);
        Theme.applyColor(bottomLeftPaint, resourceID);
        postInvalidate();
    }
}
