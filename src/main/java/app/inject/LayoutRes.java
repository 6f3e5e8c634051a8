/*
 * Holds a single mutable static integer naming a layout resource.
 */
package app.inject;

public abstract class LayoutRes {
    public static int layoutId = 2131231164;
}
