/*
 * Defines the bank-account and identity fields a registration form can request: an ID card photo
 * and number, a driving licence photo and number, the account number, the holder's name and ID
 * card number, and a third-party account agreement flag. The static INSTANCE is built when the
 * class is first initialized. The private constructor creates each requisite once, so each getter
 * returns the same shared object to every caller.
 */
package app.registration.requisites;

import resources.Strings;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import ru.mibetec.ui.camera.CameraType;

public final class BankAccountRequisites {
    /**
     * Created eagerly during class initialization, so the Strings values read by the constructor
     * are resolved at that moment. No second instance is ever built.
     */
    public static final BankAccountRequisites           INSTANCE = new BankAccountRequisites();
    
    private final     PhotoRequisite                      idCardFrontPhoto;
    private final     TextRequisite                       idCardNumber;

    private final     PhotoRequisite                      drivingLicensePhoto;
    private final     TextRequisite                       drivingLicenseNumber;

    private final     TextRequisite                       bankAccountNumber;
    private final     TextRequisite                       bankAccountHolderName;
    private final     TextRequisite                       bankAccountHolderIdCardNumber;
    private final     BooleanRequisite                    thirdPartyBankAccountAgreed;

    /**
     * Private so that INSTANCE remains the only instance. Java requires each final field to be
     * assigned exactly once here, or the class does not compile.
     */
    private BankAccountRequisites() {
        idCardFrontPhoto = new PhotoRequisite("id_card_front_photo", Strings.idCardFrontPhoto, 0, 0,
                0, false, 0,
                0, 0,
                0, CameraType.BACK, true,8,
                null);
        // idCardNumber, drivingLicenseNumber and bankAccountHolderIdCardNumber all pass the mask
        // "000000-00-0000", so change them together if their formats must stay aligned. The
        // holder's field differs from the other two by passing 0 instead of 3 and 20 instead of
        // 16.
        idCardNumber = new TextRequisite(RegistrationParam.ID_CARD_NUMBER, Strings.documentNumber, 3, "000000-00-0000", null,16,
                null);

        // Shares the key string "driving_license_front_photo" with
        // PhilippinesRequisites.drivingLicensePhoto. Renaming one key without the other makes the
        // two diverge.
        drivingLicensePhoto = new PhotoRequisite("driving_license_front_photo", Strings.drivingLicensePhoto, Strings.drivingLicensePhotoHint, 0,
                0, false, 0,
                0, 0,
                0, CameraType.BACK, true,8,
                null);
        drivingLicenseNumber = new TextRequisite(RegistrationParam.DRIVING_LICENSE_NUMBER, Strings.drivingLicenseNumber, 3, "000000-00-0000", null,16,
                null);

        bankAccountNumber = new TextRequisite(RegistrationParam.BANK_ACCOUNT_NUMBER, Strings.bankAccountNumber, 3, "00000000000000000000", null,16,
                null);
        // This is the only text field in this class with a null mask. It also passes 28 as its
        // sixth argument.
        bankAccountHolderName = new TextRequisite(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME, Strings.bankAccountHolderName, 0, null, null, 28, null);
        bankAccountHolderIdCardNumber = new TextRequisite(RegistrationParam.BANK_ACCOUNT_HOLDER_ID_CARD_NUMBER, Strings.bankAccountHolderIdCardNumber, 0, "000000-00-0000", null,20,
                null);
        // Uses the five-argument BooleanRequisite constructor with false and 4. RussiaRequisites
        // uses a shorter three-argument form.
        thirdPartyBankAccountAgreed = new BooleanRequisite("is_third_party_bank_account_agreed", Strings.thirdPartyBankAccountAgreed, false,4,
                null);
    }

    /**
     * Each getter returns its stored final field directly, so repeated calls return the identical
     * object rather than a copy.
     */
    public final TextRequisite getBankAccountHolderIdCardNumber() {
        return bankAccountHolderIdCardNumber;
    }

    public final TextRequisite getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public final TextRequisite getBankAccountNumber() {
        return bankAccountNumber;
    }

    public final PhotoRequisite getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }

    public final TextRequisite getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public final PhotoRequisite getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public final TextRequisite getIdCardNumber() {
        return idCardNumber;
    }

    public final BooleanRequisite getThirdPartyBankAccountAgreed() {
        return thirdPartyBankAccountAgreed;
    }
}
