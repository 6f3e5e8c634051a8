/*
 * Holds a single mutable static integer naming a color resource.
 */
package app.inject;

public abstract class ColorRes {
    public static int colorId = 2131558435;
}
