/*
 * Supplies the Philippines-specific registration fields from one eagerly constructed singleton: a
 * middle name and surname suffix, a home address split into province, city and street, a driving
 * licence number and photo, NBI clearance and vehicle photos, and a tax ID number. The constructor
 * runs once when the class is initialized. Each getter returns the same stored object, so every
 * caller that asks for a field shares it.
 */
package app.registration.requisites;

import app.resources.DrawableRes;
import resources.Strings;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import ru.mibetec.ui.camera.CameraType;

public final class PhilippinesRequisites {

    public static final PhilippinesRequisites INSTANCE = new PhilippinesRequisites();
    
    private final TextRequisite                   middleName;

    private final TextRequisite                   surnameSuffix;

    private final TextRequisite                   homeProvince;
    private final TextRequisite                   homeCity;
    private final TextRequisite                   homeStreet;

    private final PhotoRequisite                  drivingLicensePhoto;
    private final TextRequisite                   drivingLicenseNumber;
    private final PhotoRequisite                  nbiClearancePhoto;

    private final PhotoRequisite                  vehicleOrcrPhoto;

    private final TextRequisite                   taxIdNumber;

    
    private PhilippinesRequisites() {
        // middleName and surnameSuffix pass 8289, while the three home address fields pass 8193.
        // Keep each group consistent when adding similar fields. middleName is built with the same
        // arguments as RussiaRequisites.middleName.
        middleName = new TextRequisite(RegistrationParam.MIDDLE_NAME, Strings.middleName, 8289, null, null, 24, null);

        surnameSuffix = new TextRequisite(RegistrationParam.SURNAME_SUFFIX, Strings.surnameSuffix, 8289, null, null, 24,
                null);

        // The comma before the final null sits on the next line, but the call takes the same seven
        // arguments as homeCity and homeStreet.
        homeProvince = new TextRequisite(RegistrationParam.HOME_PROVINCE, Strings.homeProvince, 8193, null, null, 24
                , null);
        homeCity = new TextRequisite(RegistrationParam.HOME_CITY, Strings.homeCity, 8193, null, null, 24,
                null);
        homeStreet = new TextRequisite(RegistrationParam.HOME_STREET, Strings.homeStreet, 8193, null, null, 24,
                null);

        drivingLicenseNumber = new TextRequisite(RegistrationParam.DRIVING_LICENSE_NUMBER, Strings.drivingLicenseNumber, 524465, "A00\u201300\u2013000000", null, 16,
                null);
        // This is the only photo in this class that passes both a hint and a description Strings
        // entry. Its key, "driving_license_front_photo", matches the one in BankAccountRequisites.
        drivingLicensePhoto = new PhotoRequisite("driving_license_front_photo", Strings.documentFirstPagePhoto, Strings.drivingLicensePhotoHint, 0,
                Strings.drivingLicensePhotoDescription, false, DrawableRes.drivingLicensePreview,
                DrawableRes.drivingLicenseSample, 6,
                6, CameraType.BACK, true,8,
                null);

        // nbiClearancePhoto follows the same pattern as the licence photo: DrawableRes preview and
        // sample entries, followed by 6 and 6.
        nbiClearancePhoto = new PhotoRequisite("nbi_clearance_photo", Strings.nbiClearancePhoto, 0, 0,
                0, false, DrawableRes.nbiClearancePreview,
                DrawableRes.nbiClearanceSample, 6,
                6, CameraType.BACK, true, 8,
                null);

        // vehicleOrcrPhoto passes 0 for the preview and sample positions and for both values where
        // the licence and NBI photos pass 6.
        vehicleOrcrPhoto = new PhotoRequisite("vehicle_orcr_photo", Strings.vehicleOrcrPhoto, 0, 0,
                0, false, 0,
                0, 0,
                0, CameraType.BACK, true, 8,
                null);

        // Labelled with Strings.tinNumber, although MexicoRequisites and TurkeyRequisites label
        // the same RegistrationParam.TAX_ID_NUMBER key with Strings.taxIdNumber. Its mask uses
        // only '*' characters.
        taxIdNumber = new TextRequisite(RegistrationParam.TAX_ID_NUMBER, Strings.tinNumber, 3, "*********", null,16,
                null);
    }


    /**
     * Getters return the stored final fields without copying them.
     */
    public final TextRequisite getHomeCity() {
        return homeCity;
    }

    public final TextRequisite getHomeProvince() {
        return homeProvince;
    }

    public final TextRequisite getHomeStreet() {
        return homeStreet;
    }

    public final PhotoRequisite getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }

    public final TextRequisite getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public final TextRequisite getMiddleName() {
        return middleName;
    }

    public final PhotoRequisite getNbiClearancePhoto() {
        return nbiClearancePhoto;
    }

    public final TextRequisite getSurnameSuffix() {
        return surnameSuffix;
    }

    public final TextRequisite getTaxIdNumber() {
        return taxIdNumber;
    }

    public final PhotoRequisite getVehicleOrcrPhoto() {
        return vehicleOrcrPhoto;
    }
}
