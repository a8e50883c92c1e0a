/*
 * Applies a 3x3 homography, stored as nine row-major floats, to a HomogeneousPoint by
 * matrix-vector product.
 */
package de.valvidex.core.util;

/**
 * A 3x3 homography, row by row.
 */
public class HomographyMatrix {

    public final float[] values;

    public HomographyMatrix(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21,
                            float m22) {
        values = new float[]{m00, m01, m02, m10, m11, m12, m20, m21, m22};
    }

    /**
     * With identity top rows and a bottom row of (0, 0, 2), the point (3, 4, 1) maps to (3, 4, 2),
     * and normalize() then gives (1.5, 2).
     */
    public HomogeneousPoint multiply(HomogeneousPoint point) {
        float[] m = values;
        return new HomogeneousPoint(
                m[0] * point.x + m[1] * point.y + m[2] * point.w,
                m[3] * point.x + m[4] * point.y + m[5] * point.w,
                m[6] * point.x + m[7] * point.y + m[8] * point.w);
    }
}
