/*
 * Linear interpolation between two values by a fraction.
 */
package util.interp;

import kotlin.math.MathKt;

public abstract class Interpolation {
    public static float lerp(float start, float stop, float fraction) {
        // Example: lerp(0, 10, 0.3) gives 0.7 * 0 + 0.3 * 10 = 3.
        return (1 - fraction) * start + (fraction) * stop;
    }

    public static int lerpInt(int start, int stop, float fraction) {
        // Example: lerpInt(10, 20, 0.25) computes 10 * 0.25 = 2.5, rounded to 3, giving 13.
        return start + MathKt.roundToInt((double) (stop - start) * fraction);
    }
}
