/*
 * Creates, once when the class is initialized, the registration inputs built around CPF, CNPJ and
 * CRV data. Text requisites cover the two numbers, the address, bank account and branch, and the
 * vehicle plate. Photo requisites cover both ID card sides, address proof, a legal certificate,
 * both bank statement sides and the CRV. The static block builds every object into a final static
 * field, and the getters on INSTANCE return those shared objects, so every caller receives the
 * same instance. Each key comes either from a RegistrationParam constant or from a literal string.
 */
package app.registration.requisites;

import app.resources.DrawableRes;
import resources.StringRes;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import ru.mibetec.ui.camera.CameraType;

public final class BrazilRequisites {
    /**
     * INSTANCE is created before the static block runs, because static initializers execute in
     * textual order. The empty private constructor is what keeps this harmless: a constructor that
     * read the requisite fields would see null.
     */
    public static final BrazilRequisites INSTANCE = new BrazilRequisites();
    private static final TextRequisite cpfNumber;
    private static final TextRequisite cnpjNumber;
    private static final PhotoRequisite idCardFrontPhoto;
    private static final PhotoRequisite idCardBackPhoto;
    private static final TextRequisite residentialAddress;
    private static final PhotoRequisite addressConfirmationPhoto;
    private static final PhotoRequisite legalCertificatePhoto;
    private static final PhotoRequisite bankAccountStatementPhoto;
    private static final PhotoRequisite bankAccountStatementBackPhoto;
    /**
     * Unlike its siblings this field is public, so callers can read it directly or through
     * getBankAccountNumber and get the same object either way.
     */
    public static final TextRequisite bankAccountNumber;
    private static final TextRequisite bankBranchNumber;
    private static final TextRequisite vehiclePlate;
    private static final PhotoRequisite crvPhoto;

    static {
        RegistrationParam cpfParam = RegistrationParam.CPF_NUMBER;
        int cpfNameId = StringRes.cpfNumberTitle;
        int cpfValidation = 3;
        String cpfPlaceholder = "000.000.000-00";
        // Keyed by the CPF_NUMBER enum constant rather than by a string. The placeholder shows the
        // expected shape, 11 digits grouped 3.3.3-2.
        cpfNumber = new TextRequisite(cpfParam, cpfNameId, cpfValidation, cpfPlaceholder, null, 16, null);

        RegistrationParam cnpjParam = RegistrationParam.CNPJ_NUMBER;
        int cnpjNameId = StringRes.cnpjNumberTitle;
        int cnpjValidation = 3;
        String cnpjPlaceholder = "00.000.000/0000-00";
        // The placeholder holds 14 digits grouped 2.3.3/4-2. The code 3 and the trailing 16 are
        // the same as for the CPF field, so the two entries differ only in key, title and
        // placeholder.
        cnpjNumber = new TextRequisite(cnpjParam, cnpjNameId, cnpjValidation, cnpjPlaceholder, null, 16, null);

        int idCardFrontId = StringRes.documentFrontPhotoTitle;
        int idCardFrontWidthId = DrawableRes.brazilIdCardFrontImage;
        int idCardFrontHeightId = DrawableRes.brazilIdCardFrontPreview;
        CameraType idCardFrontCamera;
        // The chained assignment makes idCardFrontCamera and backCamera hold the same
        // CameraType.BACK constant. Every photo in this class uses one of the two, so all of them
        // are set to the back camera.
        CameraType backCamera = idCardFrontCamera = CameraType.BACK;
        // Positions 7 and 8 take two DrawableRes ids for the card front. The ID card photos and
        // the legal certificate are the only photos here that pass nonzero drawables and 6, 6 in
        // positions 9 and 10.
        idCardFrontPhoto = new PhotoRequisite("id_card_front_photo", idCardFrontId, 0, 0, 0, true, idCardFrontWidthId, idCardFrontHeightId, 6, 6, idCardFrontCamera, true, 8, null);

        int idCardBackId = StringRes.idCardBackPhotoTitle;
        int idCardBackWidthId = DrawableRes.brazilIdCardBackImage;
        int idCardBackHeightId = DrawableRes.brazilIdCardBackPreview;
        idCardBackPhoto = new PhotoRequisite("id_card_back_photo", idCardBackId, 0, 0, 0, true, idCardBackWidthId, idCardBackHeightId, 6, 6, backCamera, true, 8, null);

        int residentialAddressId = StringRes.residentialAddressTitle;
        // Keyed by the literal residential_address. The other requisite classes build their own
        // separate objects with the same key, title and arguments, so changing this one leaves
        // theirs unchanged.
        residentialAddress = new TextRequisite("residential_address", residentialAddressId, 270337, null, null, 24, null);

        int addressConfirmationId = StringRes.addressConfirmationPhotoTitle;
        // Passes 0 in both drawable positions and in positions 9 and 10, so no image ids are
        // supplied, unlike for the ID card photos.
        addressConfirmationPhoto = new PhotoRequisite("address_confirmation_photo", addressConfirmationId, 0, 0, 0, true, 0, 0, 0, 0, backCamera, true, 8, null);

        int legalCertificateId = StringRes.legalCertificatePhotoTitle;
        int legalCertificateExtraId = StringRes.legalCertificatePhotoHint;
        int legalCertificateWidthId = DrawableRes.legalCertificateImage;
        int legalCertificateHeightId = DrawableRes.legalCertificatePreview;
        // The only photo here with a string id in the fifth position (legalCertificatePhotoHint).
        // The bank statement photos put their extra id in the third position instead.
        legalCertificatePhoto = new PhotoRequisite("legal_certificate_photo", legalCertificateId, 0, 0, legalCertificateExtraId, true, legalCertificateWidthId, legalCertificateHeightId, 6, 6, backCamera, true, 8, null);

        int statementId = StringRes.bankStatementPhotoTitle;
        int statementExtraId = StringRes.bankStatementPhotoSubtitle;
        // The statement front and back differ only in key and string ids. The subtitle id goes in
        // the third position, and no drawables are supplied.
        bankAccountStatementPhoto = new PhotoRequisite("bank_account_statement_photo", statementId, statementExtraId, 0, 0, true, 0, 0, 0, 0, backCamera, true, 8, null);

        int statementBackId = StringRes.bankStatementBackPhotoTitle;
        int statementBackExtraId = StringRes.bankStatementBackPhotoSubtitle;
        bankAccountStatementBackPhoto = new PhotoRequisite("bank_account_statement_back_photo", statementBackId, statementBackExtraId, 0, 0, true, 0, 0, 0, 0, backCamera, true, 8, null);

        RegistrationParam accountParam = RegistrationParam.BANK_ACCOUNT_NUMBER;
        int accountNumberId = StringRes.bankAccountNumberTitle;
        String accountPlaceholder = "001111111111111-01";
        String accountValidation = "1234567890-";
        // Unlike CPF and CNPJ, this passes code 0, a fifth-position string made of the ten digits
        // plus a hyphen, and a trailing 4. The placeholder is 15 digits, a hyphen, then 2 digits.
        bankAccountNumber = new TextRequisite(accountParam, accountNumberId, 0, accountPlaceholder, accountValidation, 4, null);

        RegistrationParam branchParam = RegistrationParam.BANK_BRANCH_NUMBER;
        int branchNumberId = StringRes.bankBranchNumberTitle;
        String branchPlaceholder = "0111111111";
        String branchValidation = "1234567890-";
        // Uses the same digits-and-hyphen string and trailing 4 as the account number. Only the
        // key, the title and the 10-digit placeholder differ.
        bankBranchNumber = new TextRequisite(branchParam, branchNumberId, 0, branchPlaceholder, branchValidation, 4, null);

        RegistrationParam plateParam = RegistrationParam.VEHICLE_REGISTRATION_PLATE;
        int plateId = StringRes.vehiclePlateTitle;
        String platePlaceholder = "AAA0!00";
        // No fifth-position string is passed here. The trailing 20 is used by no other text field
        // in this class.
        vehiclePlate = new TextRequisite(plateParam, plateId, 0, platePlaceholder, null, 20, null);

        String crvParamName = RegistrationParam.CRV_PHOTO.getParamName();
        int crvId = StringRes.crvPhotoTitle;
        // The key is read from CRV_PHOTO.getParamName(), so it follows that enum constant. The
        // trailing 968 differs from the 8 passed by every other photo here.
        crvPhoto = new PhotoRequisite(crvParamName, crvId, 0, 0, 0, true, 0, 0, 0, 0, backCamera, true, 968, null);
    }

    /**
     * Private, so INSTANCE stays the only instance. It does no work, which the initialization
     * order above relies on.
     */
    private BrazilRequisites() {}

    /**
     * Each getter is an instance method that returns a static field, so callers go through
     * INSTANCE, and repeated calls return the same object.
     */
    public final TextRequisite getResidentialAddress() { return residentialAddress; }

    public final PhotoRequisite getAddressConfirmationPhoto() { return addressConfirmationPhoto; }

    public final TextRequisite getBankAccountNumber() { return bankAccountNumber; }

    public final PhotoRequisite getBankAccountStatementBackPhoto() { return bankAccountStatementBackPhoto; }

    public final PhotoRequisite getBankAccountStatementPhoto() { return bankAccountStatementPhoto; }

    public final TextRequisite getBankBranchNumber() { return bankBranchNumber; }

    public final TextRequisite getCnpjNumber() { return cnpjNumber; }

    public final TextRequisite getCpfNumber() { return cpfNumber; }

    public final PhotoRequisite getCrvPhoto() { return crvPhoto; }

    public final PhotoRequisite getIdCardBackPhoto() { return idCardBackPhoto; }

    public final PhotoRequisite getIdCardFrontPhoto() { return idCardFrontPhoto; }

    public final PhotoRequisite getLegalCertificatePhoto() { return legalCertificatePhoto; }

    public final TextRequisite getVehiclePlate() { return vehiclePlate; }
}
