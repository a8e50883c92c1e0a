package de.valvidex.core.util;

/**
 * A point in homogeneous coordinates (x, y, w), as a homography maps it.
 */
public class HomogeneousPoint {

    public final float x;
    public final float y;
    public final float w;

    public HomogeneousPoint(float x, float y, float w) {
        this.x = x;
        this.y = y;
        this.w = w;
    }

    /** The same point with w = 1. */
    public HomogeneousPoint normalize() {
        return new HomogeneousPoint(x / w, y / w, 1.0f);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
