/*
 * Declares the Malaysian identity, driving licence, bank and tax requisites, created once at
 * object initialization, with photos built by documentPhoto from IndonesiaRequisites.kt.
 */
package requisites

import android.text.InputType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import resources.Strings

/**
 * The requisites of couriers in Malaysia.
 */
object MalaysiaRequisites {
    val identityCardNumber = TextRequisite(RegistrationParam.ID_CARD_NUMBER, Strings.documentNumber, InputType.TYPE_CLASS_PHONE, null, null)
    val idNumber = TextRequisite("id_number", Strings.documentNumber, InputType.TYPE_CLASS_PHONE)
    val idPhoto = documentPhoto("id_card_front_photo", Strings.idCardFrontPhoto)
    /**
     * The driving licence number takes a text keyboard, unlike the phone-keypad card and account
     * numbers.
     */
    val driverLicenseNumber = TextRequisite(RegistrationParam.DRIVING_LICENSE_NUMBER, Strings.drivingLicenseNumber, InputType.TYPE_CLASS_TEXT, null, null)
    val driverLicensePhoto = documentPhoto("driving_license_front_photo", Strings.drivingLicensePhoto)
    val bankAccountNumber = TextRequisite(RegistrationParam.BANK_ACCOUNT_NUMBER, Strings.bankAccountNumber, InputType.TYPE_CLASS_PHONE, null, null)
    val bankAccountHolder = TextRequisite(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME, Strings.bankAccountHolderName, PERSON_NAME, null, null)
    /**
     * Several requisites reuse another's title. bankAccountHolderName labels bankAccountHolder,
     * isOwnBankAccount and taxpayerName, and taxIdNumber labels taxNumber and isTaxExempt, so
     * editing one string relabels them all.
     */
    val bankAccountHolderId = TextRequisite(RegistrationParam.BANK_ACCOUNT_HOLDER_ID_CARD_NUMBER, Strings.bankAccountHolderIdCardNumber, InputType.TYPE_CLASS_PHONE, null, null)
    /**
     * The two BooleanRequisites pass opposite third arguments: true here, false for isTaxExempt.
     */
    val isOwnBankAccount = BooleanRequisite("is_own_bank_account", Strings.bankAccountHolderName, true)
    val taxNumber = TextRequisite("tax_number", Strings.taxIdNumber, InputType.TYPE_CLASS_TEXT)
    val taxpayerName = TextRequisite("taxpayer_name", Strings.bankAccountHolderName, PERSON_NAME)
    val isTaxExempt = BooleanRequisite("is_tax_exempt", Strings.taxIdNumber, false)
}
