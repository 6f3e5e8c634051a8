/*
 * Declares the Korean requisites, built once at object initialization, and the PERSON_NAME input
 * type that the Indonesian and Malaysian holder names also use.
 */
package requisites

import android.text.InputType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import resources.Strings

/**
 * The requisites of couriers in Korea.
 */
object KoreaRequisites {
    /**
     * Both numbers use the documentNumber title; the passport takes a text keyboard and the
     * identity document a phone keypad (TYPE_CLASS_PHONE).
     */
    val passportNumber = TextRequisite("passport_number", Strings.documentNumber, InputType.TYPE_CLASS_TEXT)
    val idDocumentNumber = TextRequisite(RegistrationParam.ID_CARD_NUMBER, Strings.documentNumber, InputType.TYPE_CLASS_PHONE, null, null)
    val bankAccountNumber = TextRequisite(RegistrationParam.BANK_ACCOUNT_NUMBER, Strings.bankAccountNumber, InputType.TYPE_CLASS_PHONE, null, null)
    val bankAccountHolder = TextRequisite(RegistrationParam.BANK_ACCOUNT_HOLDER_NAME, Strings.bankAccountHolderName, PERSON_NAME, null, null)
}

/** A person's name: text, capitalized words. */
internal const val PERSON_NAME =
    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS
