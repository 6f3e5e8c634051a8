/*
 * Holds string resource ids as public static int fields for other code to read when it looks up
 * text. The first two blocks store the ids as fixed literals. The later block copies each value
 * from the matching field of the generated R.string class when this class is initialized. None of
 * the fields is final, so any code can reassign one and every later reader sees the new value, and
 * none can be used as a switch case label.
 */
package app.resources.ids;

import com.zenberel.delivery.R;

public abstract class StringIds {
    /**
     * The upper-case fields rise from stringIdUpperA to stringIdUpperV with gaps, for example
     * stringIdUpperH 2131888019 then stringIdUpperI 2131888021. No id can be found by adding one
     * to a neighbour.
     */
    public static int stringIdUpperA = 2131888012;
    public static int stringIdUpperB = 2131888013;
    public static int stringIdUpperC = 2131888014;
    public static int stringIdUpperD = 2131888015;
    public static int stringIdUpperE = 2131888016;
    public static int stringIdUpperF = 2131888017;
    public static int stringIdUpperG = 2131888018;
    public static int stringIdUpperH = 2131888019;
    public static int stringIdUpperI = 2131888021;
    public static int stringIdUpperJ = 2131888022;
    public static int stringIdUpperK = 2131888023;
    public static int stringIdUpperL = 2131888030;
    public static int stringIdUpperM = 2131888034;
    public static int stringIdUpperN = 2131888035;
    public static int stringIdUpperO = 2131888036;
    public static int stringIdUpperP = 2131888037;
    public static int stringIdUpperQ = 2131888038;
    public static int stringIdUpperR = 2131888039;
    public static int stringIdUpperS = 2131888040;
    public static int stringIdUpperT = 2131888041;
    /**
     * The last two upper-case values jump far past the run before them, so declaration order
     * follows the letters, not a contiguous block.
     */
    public static int stringIdUpperU = 2131888456;
    public static int stringIdUpperV = 2131889315;
    /**
     * The lower-case fields hold smaller literals than the upper-case ones, also ascending from
     * stringIdLowerA to stringIdLowerZ. Sorting both sets by value would put this whole block
     * first.
     */
    public static int stringIdLowerA = 2131886423;
    public static int stringIdLowerB = 2131886484;
    public static int stringIdLowerC = 2131886485;
    public static int stringIdLowerD = 2131886486;
    public static int stringIdLowerE = 2131886535;
    public static int stringIdLowerF = 2131886904;
    public static int stringIdLowerG = 2131887061;
    public static int stringIdLowerH = 2131887813;
    public static int stringIdLowerI = 2131887921;
    public static int stringIdLowerJ = 2131887922;
    public static int stringIdLowerK = 2131887923;
    public static int stringIdLowerL = 2131887924;
    public static int stringIdLowerM = 2131887925;
    public static int stringIdLowerN = 2131887935;
    public static int stringIdLowerO = 2131887936;
    public static int stringIdLowerP = 2131887937;
    public static int stringIdLowerQ = 2131887940;
    public static int stringIdLowerR = 2131887990;
    public static int stringIdLowerS = 2131887999;
    public static int stringIdLowerT = 2131888000;
    public static int stringIdLowerU = 2131888001;
    public static int stringIdLowerV = 2131888002;
    public static int stringIdLowerW = 2131888003;
    public static int stringIdLowerX = 2131888004;
    public static int stringIdLowerY = 2131888008;
    public static int stringIdLowerZ = 2131888009;

    // Named fields: each holds the id that aapt gives the string of that name.
    public static int addressSelectionSubtitle = R.string.addressSelectionSubtitle;
    /**
     * Unlike the literals above, these values come from R.string references. A renamed or removed
     * resource therefore fails compilation here rather than leaving a stale number.
     */
    public static int addressSelectionTitle = R.string.addressSelectionTitle;
    public static int cancel = R.string.cancel;
    public static int codCredentialsFormat = R.string.codCredentialsFormat;
    public static int credentialsNotSet = R.string.credentialsNotSet;
    public static int deleteAccountButton = R.string.deleteAccountButton;
    public static int deleteAccountErrorMessage = R.string.deleteAccountErrorMessage;
    public static int deleteAccountTitle = R.string.deleteAccountTitle;
    public static int dialogConfirm = R.string.dialogConfirm;
    /**
     * Field names copy the resource names exactly, snake_case included, so each line pairs a field
     * with the R.string entry of the same name.
     */
    public static int document_saved_message = R.string.document_saved_message;
    public static int drugDealerCheckbox = R.string.drugDealerCheckbox;
    public static int drugDealerFirstText = R.string.drugDealerFirstText;
    public static int drugDealerFirstTitle = R.string.drugDealerFirstTitle;
    public static int drugDealerSecondText = R.string.drugDealerSecondText;
    public static int drugDealerSecondTitle = R.string.drugDealerSecondTitle;
    /**
     * Reading these error fields, like any other here, first runs this class's static
     * initialization, which copies every R.string value at once.
     */
    public static int error_network = R.string.error_network;
    public static int error_unknown = R.string.error_unknown;
    public static int fileTooLarge = R.string.fileTooLarge;
    public static int fileUploadFailed = R.string.fileUploadFailed;
    public static int fileUploaded = R.string.fileUploaded;
    public static int networkErrorMessage = R.string.networkErrorMessage;
    /**
     * Because the fields are not final, a caller that caches one of these ids keeps the old number
     * if the field is reassigned later.
     */
    public static int next_button = R.string.next_button;
    public static int no = R.string.no;
    public static int ok = R.string.ok;
    public static int requisiteNotEditable = R.string.requisiteNotEditable;
    public static int retry = R.string.retry;
    public static int save = R.string.save;
    public static int saveError = R.string.saveError;
    public static int saveSuccess = R.string.saveSuccess;
    public static int self_employed_title = R.string.self_employed_title;
    public static int sendVerificationCodeErrorAlertMessage = R.string.sendVerificationCodeErrorAlertMessage;
    /**
     * The vehicle-related strings are grouped by prefix, but only the alphabetical order of names,
     * not their ids, decides their position.
     */
    public static int send_vehicle_success_message = R.string.send_vehicle_success_message;
    public static int should_delete_vehicle_title = R.string.should_delete_vehicle_title;
    public static int vehicle_delete_error_title = R.string.vehicle_delete_error_title;
    public static int vehicle_error_color_empty = R.string.vehicle_error_color_empty;
    public static int vehicle_error_name_empty = R.string.vehicle_error_name_empty;
    public static int vehicle_error_photo_empty = R.string.vehicle_error_photo_empty;
    public static int vehicle_error_plate_empty = R.string.vehicle_error_plate_empty;
    public static int vehicle_error_plate_invalid = R.string.vehicle_error_plate_invalid;
    public static int vehicle_error_region_invalid = R.string.vehicle_error_region_invalid;
    public static int vehicle_error_tonnage_invalid = R.string.vehicle_error_tonnage_invalid;
    public static int vehicle_error_volume_invalid = R.string.vehicle_error_volume_invalid;
    public static int vehicle_hint_color = R.string.vehicle_hint_color;
    public static int vehicle_hint_name = R.string.vehicle_hint_name;
    public static int vehicle_hint_plate = R.string.vehicle_hint_plate;
    public static int vehicle_hint_region = R.string.vehicle_hint_region;
    public static int vehicle_photo = R.string.vehicle_photo;
    public static int vehicle_screen_description = R.string.vehicle_screen_description;
    public static int vehicle_title = R.string.vehicle_title;
    /**
     * The final field; adding another R.string entry follows the same name-matching pattern.
     */
    public static int yes = R.string.yes;
}
