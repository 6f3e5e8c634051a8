/*
 * Builds, once at class initialization, the registration inputs for PAN, Aadhaar, driving licence,
 * IFSC, account and GSTIN numbers. It also builds the photos for the PAN card, both sides of an
 * address proof and both licence sides, a GST compliance options list, and a GST certificate file.
 * The static block fills each final static field in order, and the getters on INSTANCE return
 * those shared objects. Several fields are also public, so they can be read without INSTANCE.
 * Text, photo, options and file inputs are all configured by constructor arguments alone.
 */
package app.registration.requisites;

import app.resources.DrawableRes;
import resources.StringRes;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mibetec.ui.camera.CameraType;

public final class IndiaRequisites {
    public static final IndiaRequisites INSTANCE = new IndiaRequisites();
    /**
     * panNumber, drivingLicenseNumber, both licence photos, gstComplianceAcknowledgementStatus and
     * defaultCount are public. The other fields are reachable only through INSTANCE's getters.
     */
    public static final TextRequisite panNumber;
    private static final TextRequisite aadhaarNumber;
    private static final PhotoRequisite panCardPhoto;
    private static final TextRequisite residentialAddress;
    private static final PhotoRequisite addressConfirmationFrontPhoto;
    private static final PhotoRequisite addressConfirmationBackPhoto;
    public static final TextRequisite drivingLicenseNumber;
    public static final PhotoRequisite drivingLicenseFrontPhoto;
    public static final PhotoRequisite drivingLicenseBackPhoto;
    private static final TextRequisite ifscNumber;
    private static final TextRequisite accountNumber;
    private static final TextRequisite gstinNumber;
    public static final OptionsListRequisite gstComplianceAcknowledgementStatus;
    private static final FileRequisite gstRegistrationCertificate;
    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant. Other classes read it at run time, and the first read triggers this class's
     * initialization.
     */
    public static final int defaultCount;

    static {
        int panNameId = StringRes.documentNumberTitle;
        int panValidation = 524465;
        panNumber = new TextRequisite("pan_number", panNameId, panValidation, null, null, 24, null);
        // Takes code 2, which no other text field in these requisite classes uses.
        aadhaarNumber = new TextRequisite("aadhaar_number", panNameId, 2, null, null, 24, null);

        int panCardId = StringRes.documentFrontPhotoTitle;
        int panCardExtraId = StringRes.panCardPhotoSubtitle;
        int panCardCountId = StringRes.panCardPhotoHint;
        int panCardWidthId = DrawableRes.indiaDocumentImage;
        int panCardHeightId = DrawableRes.panCardPreview;
        CameraType panCardCamera;
        CameraType backCamera = panCardCamera = CameraType.BACK;
        // Carries string ids in positions 3 and 5 and two DrawableRes ids. The chained assignment
        // sets both panCardCamera and backCamera to CameraType.BACK, and every later photo reuses
        // backCamera.
        panCardPhoto = new PhotoRequisite("pan_card_photo", panCardId, panCardExtraId, 0, panCardCountId, false, panCardWidthId, panCardHeightId, 6, 6, panCardCamera, true, 8, null);

        int residentialAddressId = StringRes.residentialAddressTitle;
        residentialAddress = new TextRequisite("residential_address", residentialAddressId, 270337, null, null, 24, null);

        int addrFrontId = StringRes.addressConfirmationFrontPhotoTitle;
        int addrFrontExtraId = StringRes.addressConfirmationFrontPhotoSubtitle;
        int addrFrontFlagId = StringRes.addressConfirmationFrontPhotoNote;
        int addrFrontCountId = StringRes.addressConfirmationFrontPhotoHint;
        int addrFrontWidthId = DrawableRes.indiaDocumentImage;
        int addrFrontHeightId = DrawableRes.addressConfirmationFrontPreview;
        // This photo and the back one call the 12-argument PhotoRequisite constructor, which ends
        // at the boolean. They are the only photos here with a string id in the fourth position,
        // and they share DrawableRes.indiaDocumentImage with panCardPhoto.
        addressConfirmationFrontPhoto = new PhotoRequisite("address_confirmation_front_photo", addrFrontId, addrFrontExtraId, addrFrontFlagId, addrFrontCountId, false, addrFrontWidthId, addrFrontHeightId, 6, 6, backCamera, true);

        int addrBackId = StringRes.addressConfirmationBackPhotoTitle;
        int addrBackExtraId = StringRes.addressConfirmationBackPhotoSubtitle;
        int addrBackFlagId = StringRes.addressConfirmationBackPhotoNote;
        int addrBackCountId = StringRes.addressConfirmationBackPhotoHint;
        int addrBackWidthId = DrawableRes.indiaDocumentImage;
        int addrBackHeightId = DrawableRes.addressConfirmationBackPreview;
        addressConfirmationBackPhoto = new PhotoRequisite("address_confirmation_back_photo", addrBackId, addrBackExtraId, addrBackFlagId, addrBackCountId, false, addrBackWidthId, addrBackHeightId, 6, 6, backCamera, true);

        int licenseNumberId = StringRes.drivingLicenseNumberTitle;
        String licensePlaceholder = "AA 00 0000 0000000";
        // The placeholder is two letters, then groups of two, four and seven digits separated by
        // spaces, with trailing 16 like the other placeholdered numbers.
        drivingLicenseNumber = new TextRequisite("driving_license_number", licenseNumberId, 524465, licensePlaceholder, null, 16, null);

        int licenseFrontId = StringRes.drivingLicenseFrontPhotoTitle;
        // Both licence photos pass nothing but a title, and false in the sixth position like every
        // photo in this class.
        drivingLicenseFrontPhoto = new PhotoRequisite("driving_license_front_photo", licenseFrontId, 0, 0, 0, false, 0, 0, 0, 0, backCamera, true, 8, null);

        int licenseBackId = StringRes.drivingLicenseBackPhotoTitle;
        drivingLicenseBackPhoto = new PhotoRequisite("driving_license_back_photo", licenseBackId, 0, 0, 0, false, 0, 0, 0, 0, backCamera, true, 8, null);

        RegistrationParam ifscParam = RegistrationParam.IFSC_NUMBER;
        int ifscId = StringRes.ifscNumberTitle;
        // Keyed by the IFSC_NUMBER enum constant rather than a literal string, and given the same
        // code 524465 as the PAN and licence numbers.
        ifscNumber = new TextRequisite(ifscParam, ifscId, 524465, null, null, 24, null);

        RegistrationParam accountParam = RegistrationParam.ACCOUNT_NUMBER;
        int accountId = StringRes.accountNumberTitle;
        String accountPlaceholder = "000000000000000000";
        // The placeholder is 18 zeros. Code 3 and trailing 16 match the CPF field in
        // BrazilRequisites, apart from key, title and placeholder.
        accountNumber = new TextRequisite(accountParam, accountId, 3, accountPlaceholder, null, 16, null);

        int gstinId = StringRes.gstinNumberTitle;
        String gstinPlaceholder = "00AAAAA0000A0Z0";
        // The placeholder is 15 characters mixing digits and letters: 2 digits, 5 letters, 4
        // digits, then four single characters.
        gstinNumber = new TextRequisite("gstin_number", gstinId, 524465, gstinPlaceholder, null, 16, null);

        int gstStatusId = StringRes.gstComplianceTitle;
        // Built from a key and a title alone. The same two-argument form is used for the options
        // lists in PersonalRequisites.
        gstComplianceAcknowledgementStatus = new OptionsListRequisite("gst_compliance_acknowledgement_status", gstStatusId);

        int gstCertId = StringRes.gstCertificateTitle;
        int gstCertCountId = StringRes.gstCertificateHint;
        // Kotlin's listOf returns a read-only one-element list. The raw List type drops the
        // element type, so the compiler does not check what the list holds.
        List allowedMimeTypes = CollectionsKt.listOf("application/pdf");
        // The third and sixth arguments are 0, the fourth is the hint id, the fifth is the
        // one-entry MIME list, and 32 and null follow.
        gstRegistrationCertificate = new FileRequisite("gst_registration_certificate_pdf", gstCertId, 0, gstCertCountId, allowedMimeTypes, 0, 32, null);

        // Holds the same 8 as PersonalRequisites.defaultCount, but the two are separate fields, so
        // changing one does not change the other.
        defaultCount = 8;
    }

    /**
     * Does no work; INSTANCE is created before the static block, so reading a field here would
     * yield null.
     */
    private IndiaRequisites() {}

    /**
     * Every getter returns a static field, so repeated calls on INSTANCE return the same object.
     */
    public final TextRequisite getAccountNumber() { return accountNumber; }

    public final TextRequisite getResidentialAddress() { return residentialAddress; }

    public final PhotoRequisite getAddressConfirmationBackPhoto() { return addressConfirmationBackPhoto; }

    public final PhotoRequisite getAddressConfirmationFrontPhoto() { return addressConfirmationFrontPhoto; }

    public final PhotoRequisite getDrivingLicenseBackPhoto() { return drivingLicenseBackPhoto; }

    public final PhotoRequisite getDrivingLicenseFrontPhoto() { return drivingLicenseFrontPhoto; }

    public final TextRequisite getDrivingLicenseNumber() { return drivingLicenseNumber; }

    public final FileRequisite getGstRegistrationCertificate() { return gstRegistrationCertificate; }

    public final TextRequisite getGstinNumber() { return gstinNumber; }

    public final OptionsListRequisite getGstComplianceAcknowledgementStatus() { return gstComplianceAcknowledgementStatus; }

    public final TextRequisite getIfscNumber() { return ifscNumber; }

    public final PhotoRequisite getPanCardPhoto() { return panCardPhoto; }

    public final TextRequisite getPanNumber() { return panNumber; }

    public final TextRequisite getAadhaarNumber() { return aadhaarNumber; }
}
