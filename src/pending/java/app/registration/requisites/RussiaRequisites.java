package app.registration.requisites;

import app.resources.DrawableRes;
import resources.Strings;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite;
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite;
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import kotlin.collections.CollectionsKt;

import org.joda.time.Period;

import ru.mibetec.ui.camera.CameraType;

/**
 * Eager singleton with a private constructor; the getters return these shared objects, not copies.
 * MAX_FILES is a compile-time constant, so it already holds 8 when INSTANCE is built during class
 * initialization, despite being declared after it.
 */
public final class RussiaRequisites {
    public static final RussiaRequisites INSTANCE = new RussiaRequisites();
    
    private final TextRequisite                   middleName;

    private final TextRequisite                   passportNumber;
    private final TextRequisite                   passportIssuer;
    private final DateRequisite                   passportIssueDate;
    private final TextRequisite                   passportRegistration;
    private final TextRequisite                   passportPostalCode;
    private final PhotoRequisite                  passportFirstPage;
    private final PhotoRequisite                  passportSecondPage;

    private final TextRequisite                   residentialAddress;
    private final TextRequisite                   postalCode;

    private final TextRequisite                   snils;
    private final PhotoRequisite                  snilsPhoto;

    private final TextRequisite                   inn;
    private final PhotoRequisite                  innPhoto;

    private final TextRequisite                   paysysId;
    private final TextRequisite                   paysysAccount;

    private final PhotoRequisite                  drivingLicense;

    private final TextRequisite                   vkProfileUrl;
    private final TextRequisite                   sberbankCodLogin;
    private final TextRequisite                   sberbankCodPassword;
    private final FileRequisite                   covidCertificatePdf;

    private final BooleanRequisite                registeredInEmias;

    public static final int MAX_FILES = 8;

    /**
     * No requisite reads another field, so the order of these assignments does not matter.
     */
    private RussiaRequisites() {
        middleName = new TextRequisite(RegistrationParam.MIDDLE_NAME, Strings.middleName, 8289, null, null, 24, null);
        
        // The passport, address, snils and inn fields pass string literals as their first
        // argument. middleName, paysysId and paysysAccount pass RegistrationParam constants
        // instead.
        passportNumber = new TextRequisite("passport_number", Strings.documentNumber, 3, null, null,24,
                null);
        passportIssuer = new TextRequisite("passport_issuer", Strings.passportIssuer, 1, null, null, 24,
                null);
        // Period.years(-5) is a negative period: adding it to a date gives the same day five years
        // earlier.
        passportIssueDate = new DateRequisite("passport_issue_date", Strings.passportIssueDate, false,
                false, Period.years(-5), 4,
                null);
        passportRegistration = new TextRequisite("passport_registration", Strings.passportRegistration, 1, null, null,24,
                null);
        passportPostalCode = new TextRequisite("passport_postal_code", Strings.passportPostalCode, 3, null, null,24,
                null);
        // Both passport pages share DrawableRes.passportPreview and differ only in their sample
        // drawable, title and hint.
        passportFirstPage = new PhotoRequisite("passport_first_page", Strings.documentFirstPagePhoto, Strings.passportFirstPageHint, 0,
                Strings.passportFirstPageDescription, false, DrawableRes.passportPreview,
                DrawableRes.passportFirstPageSample, 6, 6, CameraType.BACK, true, 8,
                null);
        passportSecondPage = new PhotoRequisite("passport_second_page", Strings.passportSecondPage, Strings.passportSecondPageHint, 0,
                0, false, DrawableRes.passportPreview,
                DrawableRes.passportSecondPageSample, 6,
                6, CameraType.BACK, true,8,
                null);

        // TurkeyRequisites uses the same "residential_address" first argument but passes 270337
        // where this passes 139265.
        residentialAddress = new TextRequisite("residential_address", Strings.residentialAddress, 139265, null, null, 24, null);
        postalCode = new TextRequisite("postal_code", Strings.postalCode, 3, null, null,24,
                null);

        // Eleven zero slots with no separators.
        snils = new TextRequisite("snils", Strings.snils, 3, "00000000000", null,16,
                null);
        snilsPhoto = new PhotoRequisite("snils_photo", Strings.snilsPhoto, 0, 0,
                0, false, 0,
                0, 0,
                0, CameraType.BACK, true, 8, 
                null);

        // Twelve zero slots with no separators.
        inn = new TextRequisite("inn", Strings.inn, 3, "000000000000", null,16,
                null);
        innPhoto = new PhotoRequisite("inn_photo", Strings.innPhoto, 0, 0,
                0, false, 0,
                0, 0,
                0, CameraType.BACK, true, 8,
                null);

        paysysId = new TextRequisite(RegistrationParam.PAYSYS_ID, Strings.paysysId, 3, "000000000", null,16,
                null);
        // Twenty zero slots grouped 3-2-3-1-4-7, 25 characters with the dashes.
        paysysAccount = new TextRequisite(RegistrationParam.PAYSYS_ACCOUNT, Strings.paysysAccount, 3, "000-00-000-0-0000-0000000",
                null,16,
                null);

        // The first argument is "driving_license", while the other classes pass
        // "driving_license_front_photo" or "driving_license_photo".
        drivingLicense = new PhotoRequisite("driving_license", Strings.drivingLicensePhoto, Strings.drivingLicensePhotoHint, 0,
                0, false, 0,
                0, 0,
                0, CameraType.BACK, true, 8,
                null);

        vkProfileUrl = new TextRequisite("vk_profile_url", Strings.vkProfileUrl, 524465, null, null,24,
                null);
        sberbankCodLogin = new TextRequisite("sberbank_cod_login", Strings.sberbankCodLogin, 3, null, null, 24,
                null);
        sberbankCodPassword = new TextRequisite("sberbank_cod_password", Strings.sberbankCodPassword, 129, null, null,24,
                null);

        // This passes 0 in the three slots where TurkeyRequisites' file requisites pass Strings
        // resources, but keeps the same application/pdf type and the same 32.
        covidCertificatePdf = new FileRequisite("covid_certificate_pdf", 0, 0, 0,
                CollectionsKt.listOf("application/pdf"), 0, 32,
                null);

        // This uses the three-argument overload with 0 in place of a Strings resource.
        // BankAccountRequisites passes a title, and also passes 4 and null.
        registeredInEmias = new BooleanRequisite("is_registered_in_emias", 0, false);
    }

    public final FileRequisite getCovidCertificatePdf() {
        return covidCertificatePdf;
    }

    public final PhotoRequisite getDrivingLicense() {
        return drivingLicense;
    }

    public final PhotoRequisite getInnPhoto() {
        return innPhoto;
    }

    public final TextRequisite getInn() {
        return inn;
    }

    public final BooleanRequisite getRegisteredInEmias() {
        return registeredInEmias;
    }

    public final TextRequisite getMiddleName() {
        return middleName;
    }

    public final PhotoRequisite getPassportFirstPage() {
        return passportFirstPage;
    }

    public final TextRequisite getPassportIssuer() {
        return passportIssuer;
    }

    public final DateRequisite getPassportIssueDate() {
        return passportIssueDate;
    }

    public final TextRequisite getPassportNumber() {
        return passportNumber;
    }

    public final TextRequisite getPassportPostalCode() {
        return passportPostalCode;
    }

    public final TextRequisite getPassportRegistration() {
        return passportRegistration;
    }

    public final PhotoRequisite getPassportSecondPage() {
        return passportSecondPage;
    }

    public final TextRequisite getPaysysAccount() {
        return paysysAccount;
    }

    public final TextRequisite getPaysysId() {
        return paysysId;
    }

    public final TextRequisite getResidentialAddress() {
        return residentialAddress;
    }

    public final TextRequisite getPostalCode() {
        return postalCode;
    }

    public final TextRequisite getSberbankCodLogin() {
        return sberbankCodLogin;
    }

    public final TextRequisite getSberbankCodPassword() {
        return sberbankCodPassword;
    }

    public final PhotoRequisite getSnilsPhoto() {
        return snilsPhoto;
    }

    public final TextRequisite getSnils() {
        return snils;
    }

    public final TextRequisite getVkProfileUrl() {
        return vkProfileUrl;
    }
}
