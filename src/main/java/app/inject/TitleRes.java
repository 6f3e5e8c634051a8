/*
 * Holds one mutable static integer naming a title string resource.
 */
package app.inject;

public abstract class TitleRes {
    public static int titleId = 2131363118;
}
