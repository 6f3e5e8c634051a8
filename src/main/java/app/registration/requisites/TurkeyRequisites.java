/*
 * Provides Turkey-specific registration requisites through one eagerly created singleton. They
 * cover an ID card number, criminal record, residential address and tax plate PDF uploads, a
 * residential address text field, a driving licence photo, an IBAN and a tax ID number. Each
 * requisite is built once in the private constructor, and every getter returns that same object.
 * MAX_FILES is a separate compile-time constant.
 */
package app.registration.requisites;

import resources.Strings;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;

import kotlin.collections.CollectionsKt;

import ru.mibetec.ui.camera.CameraType;

public final class TurkeyRequisites {
    public static final TurkeyRequisites INSTANCE = new TurkeyRequisites();
    
    private final TextRequisite      idCardNumber;
    private final FileRequisite      criminalRecordPdf;

    private final TextRequisite      residentialAddress;
    private final FileRequisite      residentialAddressPdf;

    private final PhotoRequisite     drivingLicensePhoto;
    
    private final TextRequisite      ibanNumber;

    private final FileRequisite      taxPlateRecordPdf;
    private final TextRequisite      taxIdNumber;
    /**
     * Because this is a compile-time constant, reading it is inlined by the compiler and does not
     * initialize INSTANCE.
     */
    public static final int MAX_FILES = 8;

    private TurkeyRequisites() {
        // The ID card mask has only '0' characters and differs from the "000000-00-0000" mask in
        // BankAccountRequisites, although both use the key RegistrationParam.ID_CARD_NUMBER.
        idCardNumber = new TextRequisite(RegistrationParam.ID_CARD_NUMBER, Strings.documentNumber, 3, "00000000000", null,16,
                null);
        // All three PDF requisites pass 0 in the third position, Strings.pdfFileDescription, a
        // type list holding only "application/pdf", and then 0 and 32. Only their keys and labels
        // differ.
        criminalRecordPdf = new FileRequisite("criminal_record_pdf", Strings.criminalRecordPdf, 0, Strings.pdfFileDescription,
                CollectionsKt.listOf("application/pdf"), 0, 32,
                null);
        // Passes 270337, unlike the 139265 that RussiaRequisites uses for the same
        // "residential_address" key.
        residentialAddress = new TextRequisite("residential_address", Strings.residentialAddress, 270337, null, null, 24,
                null);
        residentialAddressPdf = new FileRequisite("residential_address_pdf", Strings.residentialAddressPdf, 0, Strings.pdfFileDescription, CollectionsKt.listOf("application/pdf"), 0, 32, null);
        // The key "driving_license_photo" differs from the keys of the driving licence photos in
        // the other requisite classes.
        drivingLicensePhoto = new PhotoRequisite("driving_license_photo", Strings.drivingLicensePhoto, Strings.drivingLicensePhotoHint, 0,
                0, false, 0,
                0, 0,
                0, CameraType.BACK, true, 8,
                null);
        // Uses a shorter five-argument TextRequisite constructor and is the only text field here
        // with a non-null fifth argument. Its mask begins with the literal "TR" and then has '0'
        // groups separated by spaces.
        ibanNumber = new TextRequisite(RegistrationParam.IBAN_NUMBER, Strings.ibanNumber, 131073, "TR00 0000 0000 0000 0000 0000 00", "TR0123456789 ");
        taxPlateRecordPdf = new FileRequisite("tax_plate_record_pdf", Strings.taxPlateRecordPdf, 0, Strings.pdfFileDescription,
                CollectionsKt.listOf("application/pdf"), 0,32,
                null);
        // Shares the third argument 524465, the 24 and the Strings.taxIdNumber label with
        // MexicoRequisites.taxIdNumber.
        taxIdNumber = new TextRequisite(RegistrationParam.TAX_ID_NUMBER, Strings.taxIdNumber, 524465, null, null, 24, null);
    }

    /**
     * Getters return the stored final fields without copying them.
     */
    public final FileRequisite getCriminalRecordPdf() {
        return criminalRecordPdf;
    }

    public final PhotoRequisite getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }

    public final TextRequisite getIbanNumber() {
        return ibanNumber;
    }

    public final TextRequisite getIdCardNumber() {
        return idCardNumber;
    }

    public final TextRequisite getResidentialAddress() {
        return residentialAddress;
    }

    public final FileRequisite getResidentialAddressPdf() {
        return residentialAddressPdf;
    }

    public final FileRequisite getTaxPlateRecordPdf() {
        return taxPlateRecordPdf;
    }

    public final TextRequisite getTaxIdNumber() {
        return taxIdNumber;
    }
}
