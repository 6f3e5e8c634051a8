/*
 * Builds, once at class initialization, the personal-profile inputs used in registration: name,
 * surname and email text fields, a selfie photo, a date of birth, and vehicle, bank and bank
 * account type option lists. It also builds two boolean flags, two backpack photos and an info
 * entry. The static block fills each final static field, and the getters on INSTANCE return those
 * shared objects. email, dateOfBirth and defaultCount are also public, so they can be read
 * directly.
 */
package app.registration.requisites;

import app.resources.DrawableRes;
import resources.StringRes;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite;
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite;
import com.zenberel.delivery.model.user.requisites.structure.InfoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import org.joda.time.Period;

import ru.mibetec.ui.camera.CameraType;

public final class PersonalRequisites {
    /**
     * INSTANCE is created before the static block runs, so the private constructor must not read
     * any of these fields.
     */
    public static final PersonalRequisites INSTANCE = new PersonalRequisites();
    private static final TextRequisite name;
    private static final TextRequisite surname;
    public static final TextRequisite email;
    private static final PhotoRequisite selfiePhoto;
    public static final DateRequisite dateOfBirth;
    private static final OptionsListRequisite vehicleTypeId;
    private static final BooleanRequisite hasBicycle;
    private static final PhotoRequisite backpackReceivedPhoto;
    private static final PhotoRequisite backpackReturnedPhoto;
    private static final InfoRequisite recommendation;
    private static final BooleanRequisite marketingNotificationsAgreed;
    private static final OptionsListRequisite bankId;
    private static final OptionsListRequisite bankAccountType;
    public static final int defaultCount;

    static {
        int nameNameId = StringRes.nameTitle;
        // name and surname share code 8289 and email uses 33. TextRequisite receives each value
        // unchanged.
        int nameValidation = 8289;
        name = new TextRequisite(RegistrationParam.NAME, nameNameId, nameValidation, null, null, 24, null);

        int surnameNameId = StringRes.surnameTitle;
        int surnameValidation = 8289;
        surname = new TextRequisite(RegistrationParam.SURNAME, surnameNameId, surnameValidation, null, null, 24, null);

        int emailNameId = StringRes.emailTitle;
        int emailValidation = 33;
        email = new TextRequisite(RegistrationParam.EMAIL, emailNameId, emailValidation, null, null, 24, null);

        int selfieNameId = StringRes.facePhotoTitle;
        int selfieExtraId = StringRes.facePhotoSubtitle;
        int selfieWidthId = DrawableRes.facePhotoImage;
        int selfieHeightId = DrawableRes.facePhotoPreview;
        // The only photo in these requisite classes that uses CameraType.SELFIE. It also passes
        // 15, 15 where the document photos pass 6, 6, and false in the twelfth position where they
        // pass true.
        selfiePhoto = new PhotoRequisite("face_photo", selfieNameId, selfieExtraId, 0, 0, false, selfieWidthId, selfieHeightId, 15, 15,
            CameraType.SELFIE, false, 8, null);

        int dobNameId = StringRes.dateOfBirthTitle;
        // Period.years(-25) is an immutable negative period: adding it to a date moves that date
        // 25 years earlier.
        Period defaultMaxAge = Period.years(-25);
        dateOfBirth = new DateRequisite("date_of_birth", dobNameId, false, false, defaultMaxAge, 4, null);

        int vehicleNameId = StringRes.vehicleTypeTitle;
        // Built from a key and a title alone, like bankId and bankAccountType below.
        vehicleTypeId = new OptionsListRequisite("vehicle_type_id", vehicleNameId);

        int hasBicycleNameId = StringRes.hasBicycleTitle;
        hasBicycle = new BooleanRequisite("has_bicycle", hasBicycleNameId, false, 4, null);

        // Both backpack photos pass 0 for the title id, null for the camera and 4032 as the
        // trailing int, a combination no other photo in these classes uses.
        backpackReceivedPhoto = new PhotoRequisite("backpack_received_photo", 0, 0, 0, 0, false, 0, 0, 0, 0, null, false, 4032, null);
        backpackReturnedPhoto = new PhotoRequisite("backpack_returned_photo", 0, 0, 0, 0, false, 0, 0, 0, 0, null, false, 4032, null);

        // Takes only the key recomm, with no title id.
        recommendation = new InfoRequisite("recomm");

        int marketingNameId = StringRes.marketingNotificationsTitle;
        // Same false flag, 4 and null as hasBicycle, so the two boolean requisites differ only in
        // key and title.
        marketingNotificationsAgreed = new BooleanRequisite("is_agreed_to_receive_marketing_notifications", marketingNameId, false, 4, null);

        int bankNameId = StringRes.bankTitle;
        bankId = new OptionsListRequisite("bank_id", bankNameId);

        int bankAccountTypeNameId = StringRes.bankAccountTypeTitle;
        // The key comes from BANK_ACCOUNT_TYPE.getParamName() rather than a literal, so it follows
        // that enum constant.
        bankAccountType = new OptionsListRequisite(RegistrationParam.BANK_ACCOUNT_TYPE.getParamName(), bankAccountTypeNameId);

        // Set in the static block, so it is not a compile-time constant, and reading it from
        // another class triggers this class's initialization.
        defaultCount = 8;
    }

    private PersonalRequisites() {}

    /**
     * Each getter returns a shared static field, so repeated calls on INSTANCE yield the same
     * object.
     */
    public final BooleanRequisite getMarketingNotificationsAgreed() {
        return marketingNotificationsAgreed;
    }

    public final PhotoRequisite getBackpackReceivedPhoto() {
        return backpackReceivedPhoto;
    }

    public final PhotoRequisite getBackpackReturnedPhoto() {
        return backpackReturnedPhoto;
    }

    public final OptionsListRequisite getBankAccountType() {
        return bankAccountType;
    }

    public final OptionsListRequisite getBankId() {
        return bankId;
    }

    public final DateRequisite getDateOfBirth() {
        return dateOfBirth;
    }

    public final TextRequisite getEmail() {
        return email;
    }

    public final PhotoRequisite getSelfiePhoto() {
        return selfiePhoto;
    }

    public final BooleanRequisite getHasBicycle() {
        return hasBicycle;
    }

    public final TextRequisite getName() {
        return name;
    }

    public final InfoRequisite getRecommendation() {
        return recommendation;
    }

    public final TextRequisite getSurname() {
        return surname;
    }

    public final OptionsListRequisite getVehicleTypeId() {
        return vehicleTypeId;
    }
}
