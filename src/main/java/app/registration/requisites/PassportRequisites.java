/*
 * Builds, once at class initialization, the registration inputs for a passport flow: a passport
 * number, a residential address, front and back ID document photos, and a bank account number and
 * holder name. The static block fills the final static fields, and the getters on INSTANCE return
 * those shared objects on every call.
 */
package app.registration.requisites;

import resources.StringRes;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import ru.mibetec.ui.camera.CameraType;

public final class PassportRequisites {
    /**
     * Created before the static block assigns the fields, which the empty constructor makes
     * harmless.
     */
    public static final PassportRequisites INSTANCE = new PassportRequisites();
    private static final TextRequisite passportNumber;
    private static final TextRequisite residentialAddress;
    private static final PhotoRequisite idCardFrontPhoto;
    private static final PhotoRequisite idCardBackPhoto;
    private static final TextRequisite bankAccountNumber;
    private static final TextRequisite bankAccountHolderName;

    static {
        int passportNameId = StringRes.documentNumberTitle;
        int passportValidation = 524465;
        // Passes the same code and trailing values as the PAN number in IndiaRequisites and the ID
        // number in DocumentRequisites, under the key passport_number.
        passportNumber = new TextRequisite("passport_number", passportNameId, passportValidation, null, null, 24, null);

        int residentialAddressId = StringRes.residentialAddressTitle;
        residentialAddress = new TextRequisite("residential_address", residentialAddressId, 270337, null, null, 24, null);

        int idCardFrontId = StringRes.idDocumentFrontPhotoTitle;
        CameraType idCardFrontCamera;
        CameraType backCamera = idCardFrontCamera = CameraType.BACK;
        // Both ID photos pass true in the sixth position and no drawable ids. idCardFrontCamera
        // and backCamera both hold CameraType.BACK.
        idCardFrontPhoto = new PhotoRequisite("id_card_front_photo", idCardFrontId, 0, 0, 0, true, 0, 0, 0, 0, idCardFrontCamera, true, 8, null);

        int idCardBackId = StringRes.idDocumentBackPhotoTitle;
        idCardBackPhoto = new PhotoRequisite("id_card_back_photo", idCardBackId, 0, 0, 0, true, 0, 0, 0, 0, backCamera, true, 8, null);

        String accountParamName = RegistrationParam.BANK_ACCOUNT_NUMBER.getParamName();
        int accountId = StringRes.bankAccountNumberLabel;
        String accountPlaceholder = "000000000000000";
        // The placeholder is 15 zeros, shorter than the 20 that DocumentRequisites gives the same
        // key.
        bankAccountNumber = new TextRequisite(accountParamName, accountId, 3, accountPlaceholder, null, 16, null);

        int holderNameId = StringRes.bankAccountHolderNameLabel;
        bankAccountHolderName = new TextRequisite("bank_account_holder_name", holderNameId, 524465, null, null, 24, null);
    }

    private PassportRequisites() {}

    public final TextRequisite getResidentialAddress() { return residentialAddress; }

    public final TextRequisite getBankAccountHolderName() { return bankAccountHolderName; }

    public final TextRequisite getBankAccountNumber() { return bankAccountNumber; }

    public final PhotoRequisite getIdCardBackPhoto() { return idCardBackPhoto; }

    public final PhotoRequisite getIdCardFrontPhoto() { return idCardFrontPhoto; }

    public final TextRequisite getPassportNumber() { return passportNumber; }
}
