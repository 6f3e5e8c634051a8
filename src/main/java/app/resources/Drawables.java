/*
 * Exposes resource ids of several kinds as static int fields: app layouts, app drawables and two
 * platform layouts. A field holds whichever kind it was given, so each id must be used in the way
 * its resource type needs.
 */
package app.resources;

import com.zenberel.delivery.R;

/**
 * Resource ids read by name. The fields are not final, so other classes read them at run time.
 */
public abstract class Drawables {
    /**
     * These three are R.layout ids; passing one to a drawable lookup throws
     * Resources.NotFoundException.
     */
    public static int activity_order_details = R.layout.activity_order_details;
    public static int bank_spinner_item = R.layout.bank_spinner_item;
    public static int camera_timer_view = R.layout.camera_timer_view;
    public static int example_address_confirmation_photo = R.drawable.example_address_confirmation_photo;
    public static int example_nbi_clearance_photo = R.drawable.example_nbi_clearance_photo;
    public static int example_pan_card_photo = R.drawable.example_pan_card_photo;
    public static int example_passport_photo = R.drawable.example_passport_photo;
    public static int ic_flash_off = R.drawable.ic_flash_off;
    public static int ic_flash_on = R.drawable.ic_flash_on;
    /**
     * From here some field names are camelCase while their resources are snake_case, so a field is
     * not always named like its resource.
     */
    public static int passportPhoto2Background = R.drawable.passport_photo2_background;
    public static int residentialAddressPdfIcon = R.drawable.residential_address_pdf_icon;
    public static int sim_photo_example = R.drawable.sim_photo_example;
    /**
     * These two come from the platform's android.R rather than the app's resources.
     */
    public static int spinnerDropdownItem = android.R.layout.simple_spinner_dropdown_item;
    public static int spinnerItem = android.R.layout.simple_spinner_item;
    public static int taxPlateRecordPdfIcon = R.drawable.tax_plate_record_pdf_icon;
}
