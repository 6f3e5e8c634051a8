/*
 * Declares the Indonesian requisites as fields built once when the object initializes. Text ones
 * are TextRequisites with a key, a title and an input type, and photo ones come from
 * documentPhoto, which MalaysiaRequisites also uses.
 */
package requisites

import android.text.InputType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import resources.Strings
import ru.mibetec.ui.camera.CameraType

/**
 * The requisites of couriers in Indonesia.
 */
object IndonesiaRequisites {
    /**
     * identityCardNumber and idNumber share the documentNumber title but differ in key and
     * constructor: one takes a RegistrationParam key plus two trailing nulls, the other a literal
     * key.
     */
    val identityCardNumber = TextRequisite(RegistrationParam.ID_CARD_NUMBER, Strings.documentNumber, InputType.TYPE_CLASS_PHONE, null, null)
    val idNumber = TextRequisite("id_number", Strings.documentNumber, InputType.TYPE_CLASS_PHONE)
    val idPhoto = documentPhoto("id_card_front_photo", Strings.idCardFrontPhoto)
    val address = TextRequisite("residential_address", Strings.residentialAddress, InputType.TYPE_CLASS_TEXT)
    /**
     * Shares the residentialAddress title with address, so changing that string relabels both.
     */
    val addressPhoto = documentPhoto("residential_address_photo", Strings.residentialAddress)
    val vehicleRegistrationPhoto = documentPhoto("vehicle_registration_photo", Strings.vehicleOrcrPhoto)
    val bankAccountNumber = TextRequisite(RegistrationParam.BANK_ACCOUNT_NUMBER, Strings.bankAccountNumber, InputType.TYPE_CLASS_PHONE, null, null)
    /**
     * PERSON_NAME is the internal constant declared beside KoreaRequisites.
     */
    val bankAccountHolder = TextRequisite(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME, Strings.bankAccountHolderName, PERSON_NAME, null, null)
}

/** A document photo taken with the back camera, gallery allowed, without example images. */
internal fun documentPhoto(key: String, title: Int) = PhotoRequisite(
    key = key,
    title = title,
    description = 0,
    hint = 0,
    allowGallery = true,
    cameraType = CameraType.BACK,
    isDocument = true
)
