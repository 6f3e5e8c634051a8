/*
 * Holds ten literal drawable ids as public static ints. They are not final, so they are not
 * compile-time constants and any code can overwrite them.
 */
package app.resources.ids;

public abstract class DrawableIds {
    public static int drawableId1 = 2131231041;
    public static int drawableId2 = 2131231733;
    public static int drawableId3 = 2131231735;
    public static int drawableId4 = 2131231754;
    public static int drawableId5 = 2131231755;
    public static int drawableId6 = 2131231756;
    public static int drawableId7 = 2131231765;
    public static int drawableId8 = 2131231766;
    public static int drawableId9 = 2131231768;
    public static int drawableId10 = 2131231791;
}
