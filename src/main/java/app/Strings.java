/*
 * Exposes string resource ids as static int fields, each starting out as the R.string id of the
 * same name.
 */
package app;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class Strings {
    /**
     * Because these fields can be reassigned, a reader gets the id the field holds when it reads
     * it, and one assignment changes the string that every later reader shows.
     */
    public static int camera_permission_message = R.string.camera_permission_message;
    public static int camera_permission_title = R.string.camera_permission_title;
    public static int cancel = R.string.cancel;
    public static int error_title = R.string.error_title;
    public static int flash_off = R.string.flash_off;
    public static int flash_on = R.string.flash_on;
    public static int open_settings = R.string.open_settings;
    public static int photo_accept_failed = R.string.photo_accept_failed;
    public static int photo_saving_message = R.string.photo_saving_message;
    public static int photo_saving_title = R.string.photo_saving_title;
    /**
     * Each of the three recipient fields points to its own resource, so changing one leaves the
     * other two unchanged.
     */
    public static int recipient_credentials_required = R.string.recipient_credentials_required;
    public static int recipient_full_name_required = R.string.recipient_full_name_required;
    public static int recipient_position_required = R.string.recipient_position_required;
}
