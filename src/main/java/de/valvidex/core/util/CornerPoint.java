package de.valvidex.core.util;

/**
 * A corner of the ID card border on screen, in pixels.
 */
public class CornerPoint {

    public final float[] coords;

    public CornerPoint(float x, float y) {
        coords = new float[]{x, y};
    }

    public float getX() {
        return coords[0];
    }

    public float getY() {
        return coords[1];
    }
}
