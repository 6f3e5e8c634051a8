/*
 * Holds the Mexico-specific registration requisites in one eagerly built singleton: mother's last
 * name, a CURP number, a voter ID number and card photo, a tax ID, a CIF PDF upload, an account
 * status photo and a CLABE number. The private constructor creates each requisite once when the
 * class is initialized. The getters then return those same objects to every caller.
 */
package app.registration.requisites;

import app.resources.DrawableRes;
import resources.Strings;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import kotlin.collections.CollectionsKt;

import ru.mibetec.ui.camera.CameraType;

public final class MexicoRequisites {
    public static final MexicoRequisites INSTANCE = new MexicoRequisites();
    
    private final TextRequisite        motherLastName;
    private final TextRequisite        curpNumber;
    private final TextRequisite        voterIdNumber;
    private final PhotoRequisite voterIdCardFrontPhoto;
    /**
     * A compile-time constant, so the compiler inlines reads of MexicoRequisites.MAX_FILES. Such
     * reads do not trigger construction of INSTANCE, and changing the value requires recompiling
     * the callers.
     */
    public static final int MAX_FILES = 8;

    private final TextRequisite        taxIdNumber;
    private final FileRequisite        cifPdf;
    private final PhotoRequisite       accountStatusPhoto;
    private final TextRequisite        clabeNumber;

    private MexicoRequisites() {
        motherLastName = new TextRequisite(RegistrationParam.MOTHER_LAST_NAME, Strings.motherLastName, 8289, null, null, 24,
                null);
        // curpNumber and voterIdNumber both use Strings.documentNumber as their label, and they
        // share the third argument 524465 with taxIdNumber. Of the three, only curpNumber supplies
        // a mask, and it is made only of '*' characters.
        curpNumber = new TextRequisite(RegistrationParam.CURP_NUMBER, Strings.documentNumber, 524465, "******************", null, 16,
                null);
        voterIdNumber = new TextRequisite("voter_id_number", Strings.documentNumber, 524465, null, null, 24, null);

        // This is the only photo in this class with DrawableRes preview and sample entries and
        // with 6 in the two following positions. accountStatusPhoto passes 0 in all of these
        // places.
        voterIdCardFrontPhoto = new PhotoRequisite("voter_id_card_front_photo", Strings.voterIdCardFrontPhoto, 0, 0,
                0, false, DrawableRes.voterIdCardPreview,
                DrawableRes.voterIdCardSample, 6,
                6, CameraType.BACK, true, 8,
                null);
        taxIdNumber = new TextRequisite(RegistrationParam.TAX_ID_NUMBER, Strings.taxIdNumber, 524465, null, null, 24,
                null);
        // FileRequisite receives the key as a String, so the RegistrationParam constant is
        // converted with getParamName(). The list of accepted types holds only "application/pdf".
        cifPdf = new FileRequisite(RegistrationParam.CIF_PDF.getParamName(), Strings.cifPdf, Strings.cifPdfHint, Strings.cifPdfDescription,
                CollectionsKt.listOf("application/pdf"), 0,32,
                null);
        accountStatusPhoto = new PhotoRequisite("account_status_photo", Strings.accountStatusPhoto, 0, 0,
                0, false, 0,
                0, 0,
                0, CameraType.BACK, true,8,
                null);
        // The CLABE mask consists only of '0' characters, the same style as the bank account
        // number mask in BankAccountRequisites. It shares the arguments 3 and 16 with that field.
        clabeNumber = new TextRequisite(RegistrationParam.CLABE_NUMBER, Strings.clabeNumber, 3, "000000000000000000", null,16,
                null);
    }

    public final PhotoRequisite getAccountStatusPhoto() {
        return accountStatusPhoto;
    }

    public final FileRequisite getCifPdf() {
        return cifPdf;
    }

    public final TextRequisite getClabeNumber() {
        return clabeNumber;
    }

    public final TextRequisite getCurpNumber() {
        return curpNumber;
    }

    public final TextRequisite getVoterIdNumber() {
        return voterIdNumber;
    }

    public final TextRequisite getMotherLastName() {
        return motherLastName;
    }

    public final TextRequisite getTaxIdNumber() {
        return taxIdNumber;
    }

    public final PhotoRequisite getVoterIdCardFrontPhoto() {
        return voterIdCardFrontPhoto;
    }


}
