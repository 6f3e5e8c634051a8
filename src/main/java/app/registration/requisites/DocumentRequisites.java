/*
 * Builds, once at class initialization, the shared registration inputs for an ID-card flow: an ID
 * number, ID card and driving licence front photos, a residential address with a photo, and a bank
 * account number and holder name. The static block fills the final static fields, and the getters
 * on INSTANCE return those same objects on every call. Some keys are RegistrationParam names and
 * the others are literal strings.
 */
package app.registration.requisites;

import app.resources.DrawableRes;
import resources.StringRes;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import ru.mibetec.ui.camera.CameraType;

public final class DocumentRequisites {
    /**
     * Created before the static block runs, which is only harmless because the private constructor
     * reads no fields.
     */
    public static final DocumentRequisites INSTANCE = new DocumentRequisites();
    private static final TextRequisite idCardNumber;
    private static final PhotoRequisite idCardFrontPhoto;
    private static final PhotoRequisite drivingLicenseFrontPhoto;
    private static final TextRequisite residentialAddress;
    private static final PhotoRequisite residentialAddressPhoto;
    private static final TextRequisite bankAccountNumber;
    private static final TextRequisite bankAccountHolderName;

    static {
        RegistrationParam idParam = RegistrationParam.ID_CARD_NUMBER;
        int idNameId = StringRes.documentNumberTitle;
        // The same int 524465 is used for the holder name below and for the number fields in
        // PassportRequisites and IndiaRequisites. Each passes it to TextRequisite unchanged.
        int idValidation = 524465;
        idCardNumber = new TextRequisite(idParam, idNameId, idValidation, null, null, 24, null);

        int idCardFrontId = StringRes.documentFrontPhotoTitle;
        int idCardFrontExtraId = StringRes.idCardFrontPhotoHint;
        int idCardFrontWidthId = DrawableRes.idCardFrontImage;
        int idCardFrontHeightId = DrawableRes.idCardFrontPreview;
        CameraType idCardFrontCamera;
        CameraType backCamera = idCardFrontCamera = CameraType.BACK;
        // Both front photos pass false in the sixth position, while residentialAddressPhoto and
        // every photo in BrazilRequisites pass true. The hint id goes in the fifth position.
        idCardFrontPhoto = new PhotoRequisite("id_card_front_photo", idCardFrontId, 0, 0, idCardFrontExtraId, false, idCardFrontWidthId, idCardFrontHeightId, 6, 6, idCardFrontCamera, true, 8, null);

        int licenseFrontId = StringRes.drivingLicenseFrontPhotoHeader;
        int licenseFrontExtraId = StringRes.drivingLicenseFrontPhotoSubtitle;
        int licenseFrontWidthId = DrawableRes.drivingLicenseFrontImage;
        int licenseFrontHeightId = DrawableRes.drivingLicenseFrontPreview;
        // The subtitle id goes in the third position rather than the fifth, as with the bank
        // statement photos in BrazilRequisites.
        drivingLicenseFrontPhoto = new PhotoRequisite("driving_license_front_photo", licenseFrontId, licenseFrontExtraId, 0, 0, false, licenseFrontWidthId, licenseFrontHeightId, 6, 6, backCamera, true, 8, null);

        int residentialAddressId = StringRes.residentialAddressTitle;
        residentialAddress = new TextRequisite("residential_address", residentialAddressId, 270337, null, null, 24, null);

        int residentialPhotoId = StringRes.addressConfirmationPhotoTitle;
        // Keyed residential_address_photo, not address_confirmation_photo as in BrazilRequisites,
        // although both use the title addressConfirmationPhotoTitle.
        residentialAddressPhoto = new PhotoRequisite("residential_address_photo", residentialPhotoId, 0, 0, 0, true, 0, 0, 0, 0, backCamera, true, 8, null);

        String accountParamName = RegistrationParam.BANK_ACCOUNT_NUMBER.getParamName();
        int accountId = StringRes.bankAccountNumberLabel;
        String accountPlaceholder = "00000000000000000000";
        // Takes its key string from BANK_ACCOUNT_NUMBER.getParamName(), which selects the
        // String-keyed constructor. The placeholder is 20 zeros, while PassportRequisites uses 15
        // for the same key.
        bankAccountNumber = new TextRequisite(accountParamName, accountId, 3, accountPlaceholder, null, 16, null);

        int holderNameId = StringRes.bankAccountHolderNameLabel;
        bankAccountHolderName = new TextRequisite("bank_account_holder_name", holderNameId, 524465, null, null, 24, null);
    }

    private DocumentRequisites() {}

    public final TextRequisite getResidentialAddress() { return residentialAddress; }

    public final PhotoRequisite getResidentialAddressPhoto() { return residentialAddressPhoto; }

    public final TextRequisite getBankAccountHolderName() { return bankAccountHolderName; }

    public final TextRequisite getBankAccountNumber() { return bankAccountNumber; }

    public final PhotoRequisite getDrivingLicenseFrontPhoto() { return drivingLicenseFrontPhoto; }

    public final PhotoRequisite getIdCardFrontPhoto() { return idCardFrontPhoto; }

    public final TextRequisite getIdCardNumber() { return idCardNumber; }
}
