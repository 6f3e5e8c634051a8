/*
 * Groups mutable static integer resource identifiers used for building an error dialog.
 */
package app.inject;

public abstract class DialogRes {
    public static int errorMessage = 2131886225;
    public static int retryLabel = 2131886226;
    public static int cancelLabel = 2131886229;
    public static int dialogTheme = 2131887176;
}
