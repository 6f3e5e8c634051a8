package app.resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class AppStyles {
    public static int destructiveButton = R.style.destructiveButton;
    public static int footnoteText = R.style.footnoteText;
    public static int ghostButton = R.style.ghostButton;
    public static int primaryButton = R.style.primaryButton;
    public static int secondaryButton = R.style.secondaryButton;
    public static int tertiaryButton = R.style.tertiaryButton;
}
